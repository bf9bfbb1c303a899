/*
 * Builds the transaction history binding: mapBindings fills seven slots from tags, two include
 * entries and an id table, and the private constructor passes them to the parent. The root is slot
 * 0 and holds the toolbar include in slot 1. A coordinator layout in slot 2 holds the progress-bar
 * include in slot 3. With no variables, every rebind, pending check and lifecycle owner change is
 * forwarded to both includes.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.BR;
import com.app.wantlist.R;

public class FragmentTransactionHistoryBindingImpl extends FragmentTransactionHistoryBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[] {"toolbar_layout"}, new int[] {1},
                new int[] {R.layout.toolbar_layout});
        sIncludes.setIncludes(2, new String[] {"layout_progress_bar"}, new int[] {3},
                new int[] {R.layout.layout_progress_bar});
        sViewsWithIds.put(R.id.spinner_transaction_type, 4);
        sViewsWithIds.put(R.id.rv_history, 5);
        sViewsWithIds.put(R.id.tv_no_data, 6);
    }

    private long mDirtyFlags = -1L;

    public FragmentTransactionHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentTransactionHistoryBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 2 is the number of observed local fields, the two includes. The root, slot 0, is not
        // passed on, and slot 2 becomes coordinatorlayout.
        super(bindingComponent, root, 2, (CoordinatorLayout) bindings[2],
                (LayoutProgressBarBinding) bindings[3], (RecyclerView) bindings[5],
                (Spinner) bindings[4], (ToolbarLayoutBinding) bindings[1], (TextView) bindings[6]);
        // Both tagged views, the root and slot 2, have their binding tags cleared.
        root.setTag(null);
        ((View) bindings[2]).setTag(null);
        setContainedBinding(layoutProgress);
        setContainedBinding(tbView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits 0 and 1 belong to the two local fields, so the full-rebind bit is 0x4.
            mDirtyFlags = 0x4L;
        }
        layoutProgress.invalidateAll();
        tbView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags come first, then the progress bar; the toolbar is asked only when the progress
        // bar has nothing pending.
        return layoutProgress.hasPendingBindings() || tbView.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutProgress.setLifecycleOwner(lifecycleOwner);
        tbView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // localFieldId 0 sets 0x1 and 1 sets 0x2, both below the full-rebind bit 0x4.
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
        executeBindingsOn(tbView);
    }
}
