/*
 * Copies a picked document into app-private storage on a background task, and supplies the stream
 * copy that ApiCall uses for uploads and for reading answers.
 */
package com.app.wantlist.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.OpenableColumns;

import com.app.wantlist.asynctask.DownloadAsync;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Copies the picked document into the app's files ("attachments") under its display name and
     * hands the local path to listener on the main thread. Returns null: the path arrives later.
     */
    public static String getPath(Context context, Uri uri, DownloadAsync.OnDownloadListener listener) {
        File dir = new File(context.getFilesDir(), "attachments");
        dir.mkdirs();
        // Two picks with the same display name target the same file.
        new DownloadAsync(context.getContentResolver(), uri, new File(dir, getDisplayName(context, uri)), listener)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return null;
    }

    private static String getDisplayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // getName drops any directory part of the display name, so "a/b.pdf" becomes
                // "b.pdf" and the copy stays inside attachments.
                return new File(cursor.getString(0)).getName();
            }
        }
        // Without a usable name, the current millisecond time becomes the file name, with no
        // extension.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Copies in 8 KB chunks until end of stream; neither stream is closed, so callers own them.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
    }
}
