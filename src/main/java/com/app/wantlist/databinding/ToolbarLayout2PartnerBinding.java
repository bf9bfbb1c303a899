/*
 * Abstract holder for this partner toolbar variant's Toolbar and title TextView; the generated
 * subclass fills both once, and they are exposed as public final fields for the binding's
 * lifetime.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for toolbar_layout2_partner.
 */
public abstract class ToolbarLayout2PartnerBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final TextView tvTitle;

    protected ToolbarLayout2PartnerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Toolbar toolbar, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }
}
