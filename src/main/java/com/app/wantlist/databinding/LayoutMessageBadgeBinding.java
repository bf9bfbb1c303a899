/*
 * Holds a final reference to the message badge's frame layout, supplied once by a subclass through
 * the protected constructor; the binding has no variables or nested bindings.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_message_badge.
 */
public abstract class LayoutMessageBadgeBinding extends ViewDataBinding {
    public final FrameLayout flMessage;

    protected LayoutMessageBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout flMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flMessage = flMessage;
    }
}
