/*
 * Abstract holder for the six id'd views of a wallet transaction row; the generated subclass finds
 * them and passes them to the constructor, which stores each in a public final field.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Views of res/layout/row_wallet_transaction_history.xml. */
public abstract class RowWalletTransactionHistoryBinding extends ViewDataBinding {
    public final TextView labelAdminFee;
    public final TextView tvAdminFee;
    public final TextView tvAmount;
    public final TextView tvDate;
    public final TextView tvSign;
    public final TextView tvTransactionId;

    /**
     * Parameters are in alphabetical field order, so the subclass must supply its slots in that
     * order and not in layout order.
     */
    protected RowWalletTransactionHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView labelAdminFee, TextView tvAdminFee, TextView tvAmount, TextView tvDate,
            TextView tvSign, TextView tvTransactionId) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelAdminFee = labelAdminFee;
        this.tvAdminFee = tvAdminFee;
        this.tvAmount = tvAmount;
        this.tvDate = tvDate;
        this.tvSign = tvSign;
        this.tvTransactionId = tvTransactionId;
    }
}
