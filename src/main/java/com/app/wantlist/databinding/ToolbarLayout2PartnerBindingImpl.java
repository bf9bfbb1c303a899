/*
 * Binds the second partner toolbar layout: a three-slot walk of the view tree yields the toolbar
 * and the title, which go to the base class. One dirty bit tracks a pass that binds nothing,
 * because the layout declares no variables.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.app.wantlist.R;

/**
 * Slot 0 is the root FrameLayout; the toolbar and its title are found by id.
 */
public class ToolbarLayout2PartnerBindingImpl extends ToolbarLayout2PartnerBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids map toolbar to slot 1 and tv_title to slot 2, the slots that the private constructor
        // casts.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }

    private long mDirtyFlags;

    public ToolbarLayout2PartnerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ToolbarLayout2PartnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (TextView) bindings[2]);
        // The mapping tag on the root is cleared, then setRootTag stores this binding there for
        // later lookup.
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
        // No variable is accepted; every id returns false.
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
