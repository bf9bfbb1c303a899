/*
 * Holds final references to the other-apps sheet's close icon and its list, which a subclass
 * supplies once through the protected constructor.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for layout_other_apps.
 */
public abstract class LayoutOtherAppsBinding extends ViewDataBinding {
    public final ImageView ivClose;
    public final RecyclerView rvOtherApps;

    /**
     * Parameter order matches the subclass's slots 1 and 2.
     */
    protected LayoutOtherAppsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivClose, RecyclerView rvOtherApps) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.rvOtherApps = rvOtherApps;
    }
}
