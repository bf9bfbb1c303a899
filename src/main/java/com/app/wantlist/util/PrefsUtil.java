/*
 * Each with call wraps the same named private preferences file; reads fall back to fixed defaults
 * and every write goes out asynchronously through apply.
 */
package com.app.wantlist.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Fluent access to the app's one preferences file: PrefsUtil.with(context).readString("key").
 * Missing keys read as "", 0 or false.
 */
public class PrefsUtil {

    private static final String PREFS_NAME = "wantlist_prefs";
    private final SharedPreferences prefs;

    private PrefsUtil(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsUtil with(Context context) {
        // A new wrapper per call is cheap, since the platform returns the same SharedPreferences
        // object for the same name.
        return new PrefsUtil(context);
    }

    public String readString(String key) {
        // Reading a key stored under another type throws ClassCastException rather than returning
        // the default.
        return prefs.getString(key, "");
    }

    public int readInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean readBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void write(String key, String value) {
        // apply updates memory at once and writes to disk later, so a read that follows sees the
        // value.
        prefs.edit().putString(key, value).apply();
    }

    public void write(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void write(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void clearPrefs() {
        prefs.edit().clear().apply();
    }
}
