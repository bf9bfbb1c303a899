/*
 * Holds typed, final references to the views of a screen with a currency Spinner, an EditText for
 * a coin count, four TextViews for price, exchange price, processing fees and total cost, a title
 * TextView and a Button. It also holds the bindings of an included toolbar layout and an included
 * progress-bar layout. The constructor only stores what a subclass passes in, so each field is set
 * once and never reassigned.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_purchase_coin.
 */
public abstract class ActivityPurchaseCoinBinding extends ViewDataBinding {
    @NonNull
    public final Button btnPurchaseCoins;
    @NonNull
    public final CoordinatorLayout coordinatorlayout;
    @NonNull
    public final EditText etNoOfCoins;
    /**
     * This is a nested binding, not a view; the views inside the included progress layout are
     * reached through its own fields.
     */
    @NonNull
    public final LayoutProgressBarBinding layoutProgress;
    @NonNull
    public final Spinner spinnerCurrency;
    /**
     * This is a nested binding for the included toolbar layout, not a view.
     */
    @NonNull
    public final ToolbarLayoutBinding tbView;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvExchangePrice;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvProcessingFees;
    @NonNull
    public final TextView tvTotalCost;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable local fields. The view
     * arguments are assigned by position, so a subclass must pass each one in exactly this order.
     */
    protected ActivityPurchaseCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnPurchaseCoins, CoordinatorLayout coordinatorlayout, EditText etNoOfCoins,
            LayoutProgressBarBinding layoutProgress, Spinner spinnerCurrency, ToolbarLayoutBinding tbView,
            TextView title, TextView tvExchangePrice, TextView tvPrice, TextView tvProcessingFees,
            TextView tvTotalCost) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPurchaseCoins = btnPurchaseCoins;
        this.coordinatorlayout = coordinatorlayout;
        this.etNoOfCoins = etNoOfCoins;
        this.layoutProgress = layoutProgress;
        this.spinnerCurrency = spinnerCurrency;
        this.tbView = tbView;
        this.title = title;
        this.tvExchangePrice = tvExchangePrice;
        this.tvPrice = tvPrice;
        this.tvProcessingFees = tvProcessingFees;
        this.tvTotalCost = tvTotalCost;
    }
}
