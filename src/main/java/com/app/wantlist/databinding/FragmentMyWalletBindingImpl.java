/*
 * Builds the wallet screen binding: mapBindings walks the inflated tree once and fills seven
 * slots, which the private constructor passes to the parent. The layout has no variables, so a
 * rebind only clears the dirty mask. Work, the lifecycle owner and pending checks are forwarded to
 * the one included progress-bar binding.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.BR;
import com.app.wantlist.R;

public class FragmentMyWalletBindingImpl extends FragmentMyWalletBinding {
    /**
     * Slot 0 is the root and holds the progress-bar include in slot 1; slots 2 to 6 come from the
     * id table below.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"layout_progress_bar"}, new int[] {1},
                new int[] {R.layout.layout_progress_bar});
        sViewsWithIds.put(R.id.tv_balance, 2);
        sViewsWithIds.put(R.id.btn_sell_united_coin, 3);
        sViewsWithIds.put(R.id.tv_see_more, 4);
        sViewsWithIds.put(R.id.rv_history, 5);
        sViewsWithIds.put(R.id.tv_no_data, 6);
    }

    private long mDirtyFlags = -1L;

    public FragmentMyWalletBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentMyWalletBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 3 goes first and the
        // root, slot 0, becomes coordinatorlayout. A view of another type in any slot fails its
        // cast here.
        super(bindingComponent, root, 1, (TextView) bindings[3], (CoordinatorLayout) bindings[0],
                (LayoutProgressBarBinding) bindings[1], (RecyclerView) bindings[5],
                (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[4]);
        root.setTag(null);
        setContainedBinding(layoutProgress);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 belongs to local field 0, the include, so the full-rebind bit is the next one,
            // 0x2.
            mDirtyFlags = 0x2L;
        }
        layoutProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A parent with no dirty bits still reports work if the include has some.
        return layoutProgress.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // For the include, localFieldId 0 sets bit 0x1 and leaves the 0x2 full-rebind bit as
            // it was.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutProgress);
    }
}
