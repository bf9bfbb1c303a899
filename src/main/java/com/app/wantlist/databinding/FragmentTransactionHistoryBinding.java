/*
 * Holds final references to the transaction history views, including two nested bindings for an
 * included toolbar and progress bar. A subclass supplies each field once through the protected
 * constructor.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Views of res/layout/fragment_transaction_history.xml. */
public abstract class FragmentTransactionHistoryBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorlayout;
    public final LayoutProgressBarBinding layoutProgress;
    public final RecyclerView rvHistory;
    public final Spinner spinnerTransactionType;
    /**
     * The toolbar include; together with layoutProgress it is one of the two bindings the subclass
     * observes as local fields.
     */
    public final ToolbarLayoutBinding tbView;
    public final TextView tvNoData;

    /**
     * Parameters are in alphabetical field order, which subclass calls must follow.
     */
    protected FragmentTransactionHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CoordinatorLayout coordinatorlayout, LayoutProgressBarBinding layoutProgress,
            RecyclerView rvHistory, Spinner spinnerTransactionType, ToolbarLayoutBinding tbView,
            TextView tvNoData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorlayout = coordinatorlayout;
        this.layoutProgress = layoutProgress;
        this.rvHistory = rvHistory;
        this.spinnerTransactionType = spinnerTransactionType;
        this.tbView = tbView;
        this.tvNoData = tvNoData;
    }
}
