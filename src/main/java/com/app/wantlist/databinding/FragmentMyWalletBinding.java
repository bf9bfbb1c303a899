/*
 * Holds final references to the views of the wallet screen, so callers reach them without
 * searching the view tree. A subclass resolves each view once and passes it up through the
 * protected constructor.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Views of res/layout/fragment_my_wallet.xml. */
public abstract class FragmentMyWalletBinding extends ViewDataBinding {
    public final TextView btnSellUnitedCoin;
    public final CoordinatorLayout coordinatorlayout;
    /**
     * A nested binding for the included progress-bar layout, not a view; the overlay itself is
     * that binding's llProgress.
     */
    public final LayoutProgressBarBinding layoutProgress;
    public final RecyclerView rvHistory;
    public final TextView tvBalance;
    public final TextView tvNoData;
    public final TextView tvSeeMore;

    /**
     * Parameters are in alphabetical field order, which subclass calls must match.
     */
    protected FragmentMyWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView btnSellUnitedCoin, CoordinatorLayout coordinatorlayout,
            LayoutProgressBarBinding layoutProgress, RecyclerView rvHistory, TextView tvBalance,
            TextView tvNoData, TextView tvSeeMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSellUnitedCoin = btnSellUnitedCoin;
        this.coordinatorlayout = coordinatorlayout;
        this.layoutProgress = layoutProgress;
        this.rvHistory = rvHistory;
        this.tvBalance = tvBalance;
        this.tvNoData = tvNoData;
        this.tvSeeMore = tvSeeMore;
    }
}
