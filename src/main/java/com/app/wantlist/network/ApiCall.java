/*
 * Each instance runs one HTTP request. start shows the progress UI, then an AsyncTask on the
 * thread pool calls send, which writes a URL-encoded form or a multipart body, demands a 2xx code
 * and returns the body text. That text is parsed once as CommonModel to read status, then either
 * parsed again into the caller's class or turned by failure into a failed answer of that class.
 */
package com.app.wantlist.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.app.wantlist.R;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.util.FileUtil;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One backend request, started by the constructor on an AsyncTask. The listener gets the task at
 * once (onAsync), then on the main thread either onResult or, after cancel, onCancelled.
 * onResult(true, responseClass instance) when the answer's status is true; otherwise
 * onResult(false, CommonModel) with the server's message or a "request failed" message.
 * The Java system property "api.base" (e.g. http://127.0.0.1:8080) replaces scheme, host and
 * port of every URL.
 */
public class ApiCall {

    private static final String TAG = "ApiCall";
    /**
     * One Gson instance serves every task; Gson is thread-safe, so concurrent background threads
     * can share it.
     */
    private static final Gson GSON = new Gson();

    public interface OnResultListener {
        void onResult(boolean status, Object result);

        void onAsync(AsyncTask task);

        void onCancelled();
    }

    /** showDialog: a blocking progress dialog while running (only when ctx is a live Activity). */
    public ApiCall(Context ctx, View snackView, String url, LinkedHashMap<String, String> params, Class<?> responseClass,
                   boolean showDialog, OnResultListener listener, String httpMethod) {
        start(ctx, url, params, null, responseClass, showDialog, null, listener, httpMethod);
    }

    /** progressView (may be null) is visible while the request runs. */
    public ApiCall(Context ctx, View snackView, String url, LinkedHashMap<String, String> params, Class<?> responseClass,
                   boolean showDialog, View progressView, OnResultListener listener, String httpMethod) {
        start(ctx, url, params, null, responseClass, showDialog, progressView, listener, httpMethod);
    }

    /** Sends multipart/form-data: one part per param and one file part per entry of files. */
    public ApiCall(Context ctx, View snackView, String url, LinkedHashMap<String, String> params, LinkedHashMap<String, File> files,
                   Class<?> responseClass, boolean showDialog, OnResultListener listener, String httpMethod) {
        start(ctx, url, params, files, responseClass, showDialog, null, listener, httpMethod);
    }

    /**
     * Must run on the main thread, since it shows the dialog, changes view visibility and starts
     * the AsyncTask.
     */
    private void start(Context ctx, final String url, final Map<String, String> params, final Map<String, File> files,
                       final Class<?> responseClass, boolean showDialog, final View progressView,
                       final OnResultListener listener, final String httpMethod) {
        // The dialog is made only for an Activity that is not finishing; an Application context or
        // a closing screen gets no dialog, because a dialog cannot be shown there.
        final Dialog dialog = showDialog && ctx instanceof Activity && !((Activity) ctx).isFinishing() ? new Dialog(ctx) : null;
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_progress);
            dialog.setCancelable(false);
            dialog.show();
        }
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
        AsyncTask<Void, Void, Object> task = new AsyncTask<Void, Void, Object>() {
            // Written in doInBackground and read in onPostExecute; AsyncTask makes the background
            // write visible on the main thread.
            private boolean status;

            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    String body = send(url, params, files, httpMethod);
                    // The first pass reads only status and message, whatever responseClass is; for
                    // example {"status":false,"message":"x"} sets status to false and the result
                    // comes from failure.
                    CommonModel common = GSON.fromJson(body, CommonModel.class);
                    // Gson returns null for an empty body, which is then reported like any other
                    // failure.
                    if (common == null) {
                        throw new IOException("Empty answer");
                    }
                    status = common.isStatus();
                    return status ? GSON.fromJson(body, responseClass) : failure(common, responseClass);
                } catch (Exception e) {
                    Log.e(TAG, url, e);
                    return failure(new CommonModel(false, "The request failed. Please try again."), responseClass);
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // The progress UI is hidden before the listener runs, so the listener may show its
                // own UI or start another request.
                finish();
                listener.onResult(status, result);
            }

            @Override
            protected void onCancelled() {
                finish();
                listener.onCancelled();
            }

            private void finish() {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Called after execution has begun, so the caller receives a task it can cancel, possibly
        // one that is already running.
        listener.onAsync(task);
    }

    private static String send(String url, Map<String, String> params, Map<String, File> files, String httpMethod) throws IOException {
        // resolve may swap the host; a malformed URL throws here and is caught in doInBackground.
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
        try {
            connection.setRequestMethod(httpMethod);
            // 30 s to connect and 60 s between reads; a timeout surfaces as an IOException.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            if (files == null) {
                // params must not be null here. For example, {a="1 2", b=null} encodes to
                // a=1+2&b=, with the entries in the map's insertion order.
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(valueOf(param.getValue()), "UTF-8"));
                }
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                // The boundary is made unique per request from the clock; a part value containing
                // this exact text would split the body wrongly.
                String boundary = "----WantlistBoundary" + System.currentTimeMillis();
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = connection.getOutputStream()) {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                                + "\"\r\n\r\n" + valueOf(param.getValue()) + "\r\n");
                    }
                    for (Map.Entry<String, File> file : files.entrySet()) {
                        String name = file.getValue().getName();
                        // The type comes from the file name, so "photo.jpg" gives image/jpeg; an
                        // unknown extension falls back to application/octet-stream.
                        String type = URLConnection.guessContentTypeFromName(name);
                        write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                                + "\"; filename=\"" + name + "\"\r\nContent-Type: "
                                + (type != null ? type : "application/octet-stream") + "\r\n\r\n");
                        try (InputStream in = new FileInputStream(file.getValue())) {
                            FileUtil.copy(in, out);
                        }
                        write(out, "\r\n");
                    }
                    write(out, "--" + boundary + "--\r\n");
                }
            }
            int code = connection.getResponseCode();
            // Integer division keeps the hundreds digit: 204 / 100 = 2 passes, while 404 / 100 = 4
            // throws, so an error body is never read.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                FileUtil.copy(in, body);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    /** The failure as a CommonModel: a responseClass instance when that extends CommonModel, as its callers cast it so. */
    private static Object failure(CommonModel common, Class<?> responseClass) {
        // Round-tripping through a JSON tree yields, for example for TaskModel, an instance with
        // status false, the message, lastPage 0 and a null list, so callers must null-check lists
        // on failure.
        return CommonModel.class.isAssignableFrom(responseClass) ? GSON.fromJson(GSON.toJsonTree(common), responseClass) : common;
    }

    /** The URL with scheme, host and port taken from the "api.base" system property when it is set. */
    private static String resolve(String url) throws IOException {
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) {
            return url;
        }
        return base.replaceAll("/+$", "") + new URL(url).getFile();
    }

    /**
     * Null values go out as empty strings in both form and multipart bodies.
     */
    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
