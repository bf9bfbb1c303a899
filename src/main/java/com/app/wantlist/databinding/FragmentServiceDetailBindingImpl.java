/*
 * Builds the service detail binding from fifteen slots: mapBindings puts the root in slot 0 and
 * fills slots 1 to 14 by view id, and the private constructor casts each slot to its field type.
 * With no variables, includes or observed fields, the dirty mask only tracks whether a first bind
 * is pending. Executing bindings just clears it.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.app.wantlist.R;

public class FragmentServiceDetailBindingImpl extends FragmentServiceDetailBinding {
    /**
     * The only lookup table; mapBindings receives null for includes because the layout has none.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.label_task_cost, 1);
        sViewsWithIds.put(R.id.tv_price, 2);
        sViewsWithIds.put(R.id.ll_transportation_fees, 3);
        sViewsWithIds.put(R.id.tv_transportation_fees, 4);
        sViewsWithIds.put(R.id.tv_start_time, 5);
        sViewsWithIds.put(R.id.tv_end_time, 6);
        sViewsWithIds.put(R.id.tv_delivery_date, 7);
        sViewsWithIds.put(R.id.tv_hours, 8);
        sViewsWithIds.put(R.id.tv_location, 9);
        sViewsWithIds.put(R.id.ll_extend_hours, 10);
        sViewsWithIds.put(R.id.tv_extended_hours, 11);
        sViewsWithIds.put(R.id.ll_extend_request_cost, 12);
        sViewsWithIds.put(R.id.label_extend_cost, 13);
        sViewsWithIds.put(R.id.tv_extend_price, 14);
    }

    private long mDirtyFlags = -1L;

    public FragmentServiceDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the highest slot, 14, plus one.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private FragmentServiceDetailBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Root slot 0 is not passed on, and arguments go in the parent's alphabetical order, so
        // slots arrive out of order, e.g. 13 then 1.
        super(bindingComponent, root, 0, (TextView) bindings[13], (TextView) bindings[1],
                (LinearLayout) bindings[10], (LinearLayout) bindings[12], (LinearLayout) bindings[3],
                (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[14],
                (TextView) bindings[11], (TextView) bindings[8], (TextView) bindings[9],
                (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no local fields, bit 0x1 alone marks a full rebind.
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
        // Always false, as nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
