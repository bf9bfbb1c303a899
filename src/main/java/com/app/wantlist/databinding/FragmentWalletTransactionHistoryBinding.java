/*
 * Holds final references to the wallet transaction history views, including a nested binding for
 * the included progress bar. Unlike the transaction history binding, it has no toolbar include. A
 * subclass fills each field once through the protected constructor.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Views of res/layout/fragment_wallet_transaction_history.xml. */
public abstract class FragmentWalletTransactionHistoryBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorlayout;
    /**
     * A binding, not a view; the overlay is its llProgress.
     */
    public final LayoutProgressBarBinding layoutProgress;
    public final RecyclerView rvHistory;
    public final Spinner spinnerTransactionType;
    public final TextView tvNoData;

    /**
     * Parameters are in alphabetical field order, matching the subclass's arguments.
     */
    protected FragmentWalletTransactionHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CoordinatorLayout coordinatorlayout, LayoutProgressBarBinding layoutProgress,
            RecyclerView rvHistory, Spinner spinnerTransactionType, TextView tvNoData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorlayout = coordinatorlayout;
        this.layoutProgress = layoutProgress;
        this.rvHistory = rvHistory;
        this.spinnerTransactionType = spinnerTransactionType;
        this.tvNoData = tvNoData;
    }
}
