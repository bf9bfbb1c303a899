package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.wantlist.R;

/**
 * Slot 0 is the root wrapper (it takes the include's id), slot 1 the clickable ll_wallet.
 */
public class LayoutWalletBadgeBindingImpl extends LayoutWalletBadgeBinding {

    /**
     * The id-to-slot map read by mapBindings; only ll_wallet is listed, so that view lands at
     * bindings[1].
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_wallet, 1);
    }

    private long mDirtyFlags;

    public LayoutWalletBadgeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The mapping walk fills two slots, one for the root and one for ll_wallet.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutWalletBadgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]);
        // Clears the tag used during mapping, then setRootTag records this binding on the root
        // view so it can be looked up from it.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts no variable: every id gets false, and executeBindings has nothing to set.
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
