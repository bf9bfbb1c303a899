/*
 * Builds the other-apps binding: mapBindings fills three slots, and the private constructor keeps
 * slots 1 and 2, the close icon and the list, as fields. With no variables and nothing observed,
 * the dirty mask only marks a pending first bind. executeBindings clears that bit without touching
 * a view.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.R;

/**
 * Slot 0 is the root LinearLayout of the sheet; the close icon and the list are found by id.
 */
public class LayoutOtherAppsBindingImpl extends LayoutOtherAppsBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.rv_other_apps, 2);
    }

    private long mDirtyFlags;

    public LayoutOtherAppsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the highest id slot, 2, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutOtherAppsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view under iv_close that is not an ImageView, or under rv_other_apps that is not a
        // RecyclerView, fails its cast here.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RecyclerView) bindings[2]);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
