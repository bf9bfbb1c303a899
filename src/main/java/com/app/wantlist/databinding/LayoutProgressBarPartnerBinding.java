/*
 * Holds a final reference to the root LinearLayout of the partner progress-bar layout, supplied
 * once by a subclass through the protected constructor; it has the same shape as
 * LayoutProgressBarBinding.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_progress_bar_partner.
 */
public abstract class LayoutProgressBarPartnerBinding extends ViewDataBinding {
    public final LinearLayout llProgress;

    protected LayoutProgressBarPartnerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LinearLayout llProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llProgress = llProgress;
    }
}
