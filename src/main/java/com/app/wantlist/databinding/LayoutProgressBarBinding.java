/*
 * Holds a final reference to the progress overlay, the root of the progress-bar layout; the wallet
 * and transaction history bindings embed this binding as an include.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_progress_bar.
 */
public abstract class LayoutProgressBarBinding extends ViewDataBinding {
    public final LinearLayout llProgress;

    protected LayoutProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llProgress = llProgress;
    }
}
