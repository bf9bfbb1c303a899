package com.app.wantlist.asynctask;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.app.wantlist.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the content behind a Uri (content:, file:) into a local file, then gives the file's path
 * to the listener on the main thread. A failed copy is logged and the listener is not called.
 */
public class DownloadAsync extends AsyncTask<Void, Void, String> {

    public interface OnDownloadListener {
        String onResult(String path);
    }

    private final ContentResolver resolver;
    private final Uri source;
    private final File target;
    private final OnDownloadListener listener;

    public DownloadAsync(ContentResolver resolver, Uri source, File target, OnDownloadListener listener) {
        this.resolver = resolver;
        this.source = source;
        this.target = target;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try (InputStream in = resolver.openInputStream(source); OutputStream out = new FileOutputStream(target)) {
            FileUtil.copy(in, out);
            return target.getAbsolutePath();
        } catch (Exception e) {
            Log.e("DownloadAsync", "Copy of " + source + " failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            listener.onResult(path);
        }
    }
}
