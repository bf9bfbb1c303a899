/*
 * Binds a five-slot layout: the coordinator root at 0, then the rating bar, wrapper, text field
 * and button at 1 to 4. The constructor passes these up in the parent's parameter order and
 * registers on the root. Without variables or observed fields, the dirty flag only records whether
 * a requested rebind has run.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.app.wantlist.R;

public class FragmentAddReviewBindingImpl extends FragmentAddReviewBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rb_rating, 1);
        sViewsWithIds.put(R.id.til_review, 2);
        sViewsWithIds.put(R.id.et_review, 3);
        sViewsWithIds.put(R.id.btn_submit, 4);
    }

    /**
     * All bits start set and are narrowed to 0x1 by the constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;

    public FragmentAddReviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentAddReviewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The root itself is slot 0 and becomes coordinatorlayout. The button from slot 4 is
        // passed first to match the parameter order.
        super(bindingComponent, root, 0, (Button) bindings[4], (CoordinatorLayout) bindings[0],
                (TextInputEditText) bindings[3], (RatingBar) bindings[1],
                (TextInputLayout) bindings[2]);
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
        // Nothing is observed, so no change is ever accepted.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
