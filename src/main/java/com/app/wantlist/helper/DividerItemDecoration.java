package com.app.wantlist.helper;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * RecyclerView's divider, drawn with the theme's android:listDivider or with the given drawable.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
