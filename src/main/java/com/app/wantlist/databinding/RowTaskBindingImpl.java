/*
 * Builds the task-row binding: the public constructor walks the row's view tree into a 26-slot
 * array, and the private one casts each slot and hands it to the base class, then marks one
 * pending pass. The row has no variables or observed fields, so setVariable rejects every id and
 * executeBindings only clears the dirty bit.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.app.wantlist.R;

public class RowTaskBindingImpl extends RowTaskBinding {
    /**
     * Id-to-slot map used by mapBindings; for example R.id.tv_fee maps to 8, so that TextView is
     * stored at bindings[8] and passed on as tvFee.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_profile, 1);
        sViewsWithIds.put(R.id.tv_user_name, 2);
        sViewsWithIds.put(R.id.tv_service_name, 3);
        sViewsWithIds.put(R.id.tv_category, 4);
        sViewsWithIds.put(R.id.tv_status, 5);
        sViewsWithIds.put(R.id.tv_desc, 6);
        sViewsWithIds.put(R.id.label_fee, 7);
        sViewsWithIds.put(R.id.tv_fee, 8);
        sViewsWithIds.put(R.id.rl_transportation, 9);
        sViewsWithIds.put(R.id.tv_transportation, 10);
        sViewsWithIds.put(R.id.tv_service_hours, 11);
        sViewsWithIds.put(R.id.tv_service_type, 12);
        sViewsWithIds.put(R.id.tv_delivery_type, 13);
        sViewsWithIds.put(R.id.tv_delivery_date, 14);
        sViewsWithIds.put(R.id.tv_location, 15);
        sViewsWithIds.put(R.id.tv_service_status, 16);
        sViewsWithIds.put(R.id.ll_button, 17);
        sViewsWithIds.put(R.id.ll_cancel_button, 18);
        sViewsWithIds.put(R.id.btn_cancel, 19);
        sViewsWithIds.put(R.id.ll_accept_reject_button, 20);
        sViewsWithIds.put(R.id.btn_accept_service, 21);
        sViewsWithIds.put(R.id.btn_reject_service, 22);
        sViewsWithIds.put(R.id.ll_extend_end_button, 23);
        sViewsWithIds.put(R.id.btn_extend_service, 24);
        sViewsWithIds.put(R.id.btn_end_service, 25);
    }

    /**
     * Its start value of -1 is replaced by 1 when the constructor calls invalidateAll, before
     * anything reads it.
     */
    private long mDirtyFlags = -1L;

    public RowTaskBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 26 slots: slot 0 for the root and slots 1 through 25 for the ids in sViewsWithIds.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }

    private RowTaskBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are picked to fit the base class's alphabetical parameter order, e.g. bindings[21]
        // (btn_accept_service) comes first and bindings[2] (tv_user_name) last; a cast throws
        // ClassCastException if a slot holds a view of another type.
        super(bindingComponent, root, 0, (Button) bindings[21], (Button) bindings[19],
                (Button) bindings[25], (Button) bindings[24], (Button) bindings[22],
                (CardView) bindings[0], (ImageView) bindings[1], (TextView) bindings[7],
                (LinearLayout) bindings[20], (LinearLayout) bindings[17],
                (LinearLayout) bindings[18], (LinearLayout) bindings[23],
                (RelativeLayout) bindings[9], (TextView) bindings[4], (TextView) bindings[14],
                (TextView) bindings[13], (TextView) bindings[6], (TextView) bindings[8],
                (TextView) bindings[15], (TextView) bindings[11], (TextView) bindings[3],
                (TextView) bindings[16], (TextView) bindings[12], (TextView) bindings[5],
                (TextView) bindings[10], (TextView) bindings[2]);
        // Clears the tag consumed by mapping, then stores this binding on the root so it can be
        // retrieved from that view.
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
        // Accepts no variable: any id returns false.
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
