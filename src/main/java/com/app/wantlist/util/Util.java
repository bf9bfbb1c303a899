/*
 * Static helpers for screen metrics, the keyboard and navigation, opening and downloading
 * attachment files, server date formatting and distance text. getLocalFile, openFile and
 * downloadFile agree through getFileName: a remote file is saved into Downloads under its last
 * path segment, and openFile later looks for it there.
 */
package com.app.wantlist.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Util {

    /** Format of the dates and times the server sends. */
    private static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getBottomBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform lacks the dimen, so the height reads as 0 px.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view's window token works here, and the decor view has one even when no field has
        // focus.
        manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /** True where runtime permissions exist (Android 6.0+). */
    public static boolean checkAndroidVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void openActivityAndClearPreviousStack(Context context, Class<?> activityClass) {
        // CLEAR_TASK takes effect only together with NEW_TASK; together they leave activityClass
        // as the only activity in the task.
        context.startActivity(new Intent(context, activityClass)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void redirectToPlayStore(Context context, String packageName) {
        try {
            // The market: scheme needs a store app; without one, the web page opens instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static String convertStringToUTF8(String text) {
        return new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    /** The local copy of path: path itself when it is a local file, else its download (see downloadFile). */
    public static File getLocalFile(String path) {
        File file = new File(path);
        return file.exists() ? file
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getFileName(path));
    }

    /** Opens the local copy of path (see getLocalFile) in a viewer app. */
    public static void openFile(Context context, String path) {
        File file = getLocalFile(path);
        // The authority must match a FileProvider declared for the app and the file must lie in
        // its configured paths, otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".cropper.fileprovider", file);
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        // When no app handles the type, startActivity throws ActivityNotFoundException to the
        // caller.
        context.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type != null ? type : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** Downloads url with the DownloadManager into the public Downloads dir, named getFileName(url). */
    public static void downloadFile(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getFileName(url));
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public static String getFileName(String path) {
        // Returns the text after the last '/'; a path without one is returned whole.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** "2021-03-05 14:30:00" to "05 Mar 2021, 02:30 PM". */
    public static String formatDate2(String date) throws ParseException {
        // Throws ParseException when date is not in the server format.
        return reformat(date, "dd MMM yyyy, hh:mm a");
    }

    /** "2021-03-05 14:30:00" to "05 Mar 2021"; a date in another format is returned as it is. */
    public static String convertDateToDate(String date) {
        try {
            return reformat(date, "dd MMM yyyy");
        } catch (ParseException e) {
            return date;
        }
    }

    private static String reformat(String date, String pattern) throws ParseException {
        // Parsing uses Locale.US so the digits match the server, while output uses the device
        // locale for month and AM/PM names; a new formatter is made per call because
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new SimpleDateFormat(SERVER_DATE, Locale.US).parse(date));
    }

    /** Distance between two points given as decimal-degree strings, e.g. "12.34 km"; "" if one is not a number. */
    public static String getDistance(String lat1, String lon1, String lat2, String lon2) {
        try {
            float[] meters = new float[1];
            Location.distanceBetween(Double.parseDouble(lat1), Double.parseDouble(lon1),
                    Double.parseDouble(lat2), Double.parseDouble(lon2), meters);
            // meters[0] / 1000 gives km, so 1234.5 m prints "1.23 km", using the device locale's
            // decimal separator.
            return String.format(Locale.getDefault(), "%.2f km", meters[0] / 1000);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
