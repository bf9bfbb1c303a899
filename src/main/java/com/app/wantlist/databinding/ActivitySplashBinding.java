/*
 * Keeps references to a background ImageView and a CoordinatorLayout, both stored once by the
 * constructor from the views a subclass finds.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_splash.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorlayout;
    public final ImageView ivBackground;

    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CoordinatorLayout coordinatorlayout, ImageView ivBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorlayout = coordinatorlayout;
        this.ivBackground = ivBackground;
    }
}
