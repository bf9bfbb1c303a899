/*
 * Abstract holder for the partner toolbar: the Toolbar plus child bindings for the message,
 * notification and wallet badge includes, each supplied once by the generated subclass and kept in
 * public final fields.
 */
package com.app.wantlist.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for toolbar_layout_partner.
 */
public abstract class ToolbarLayoutPartnerBinding extends ViewDataBinding {
    /**
     * These are child bindings rather than views: each owns its badge layout, and the subclass
     * forwards invalidation, lifecycle and execution to them.
     */
    public final LayoutMessageBadgeBinding layoutMessageBadge;
    public final LayoutNotificationBadgeBinding layoutNotificationBadge;
    public final LayoutWalletBadgeBinding layoutWalletBadge;
    public final Toolbar toolbar;

    protected ToolbarLayoutPartnerBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LayoutMessageBadgeBinding layoutMessageBadge,
            LayoutNotificationBadgeBinding layoutNotificationBadge,
            LayoutWalletBadgeBinding layoutWalletBadge, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutMessageBadge = layoutMessageBadge;
        this.layoutNotificationBadge = layoutNotificationBadge;
        this.layoutWalletBadge = layoutWalletBadge;
        this.toolbar = toolbar;
    }
}
