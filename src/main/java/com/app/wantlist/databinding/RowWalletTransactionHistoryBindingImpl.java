/*
 * Binds one wallet transaction row: a 7-slot view walk supplies the six id'd TextViews to the base
 * class, and a single dirty bit marks the one pending pass, which sets nothing because the layout
 * has no variables.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.app.wantlist.R;

public class RowWalletTransactionHistoryBindingImpl extends RowWalletTransactionHistoryBinding {
    /**
     * Slot numbers follow the order in which the ids are listed, e.g. tv_sign at 1 and
     * tv_admin_fee at 6; slot 0 belongs to the root, which the constructor does not pass on.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_sign, 1);
        sViewsWithIds.put(R.id.tv_amount, 2);
        sViewsWithIds.put(R.id.tv_date, 3);
        sViewsWithIds.put(R.id.tv_transaction_id, 4);
        sViewsWithIds.put(R.id.label_admin_fee, 5);
        sViewsWithIds.put(R.id.tv_admin_fee, 6);
    }

    /**
     * Overwritten with 1 by the constructor's invalidateAll, so its -1 start value is never read.
     */
    private long mDirtyFlags = -1L;

    public RowWalletTransactionHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private RowWalletTransactionHistoryBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Reorders slots to the base's alphabetical parameters: bindings[5] (label_admin_fee)
        // comes first, and bindings[1] (tv_sign) is fifth.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[1],
                (TextView) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
