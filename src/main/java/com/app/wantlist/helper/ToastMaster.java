/*
 * Static helpers that create a toast with the message and show it at once, for the platform's
 * short or long duration.
 */
package com.app.wantlist.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastMaster {

    public static void showToastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
