/*
 * Holds a final reference to the notification badge's frame layout, given once by a subclass
 * through the protected constructor; it has no variables or nested bindings.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_notification_badge.
 */
public abstract class LayoutNotificationBadgeBinding extends ViewDataBinding {
    public final FrameLayout flNotification;

    protected LayoutNotificationBadgeBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout flNotification) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flNotification = flNotification;
    }
}
