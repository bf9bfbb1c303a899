/*
 * Static helper that shows a short Snackbar, attached to a parent found from the view.
 */
package com.app.wantlist.helper;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackBarMaster {

    public static void showSnackBarShort(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
