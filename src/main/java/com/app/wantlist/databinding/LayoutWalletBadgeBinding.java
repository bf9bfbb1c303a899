/*
 * Abstract holder for the wallet badge layout's one bound view; the generated subclass finds
 * llWallet and passes it through the constructor, which stores it once.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_wallet_badge.
 */
public abstract class LayoutWalletBadgeBinding extends ViewDataBinding {
    public final LinearLayout llWallet;

    protected LayoutWalletBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout llWallet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llWallet = llWallet;
    }
}
