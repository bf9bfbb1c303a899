/*
 * Binds a three-slot layout: mapBindings puts the root at 0, the image at 1 and the coordinator at
 * 2, and the constructor hands the last two to the parent before registering on the root. No
 * variables or fields are observed, so the lone dirty bit only shows whether a requested rebind is
 * still pending.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.app.wantlist.R;

/**
 * Slot 0 is the root FrameLayout, the parent of both views found by id.
 */
public class ActivitySplashWalletBindingImpl extends ActivitySplashWalletBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.coordinatorlayout, 2);
    }

    /**
     * This is 0 on creation, then set to 0x1 by the constructor's invalidateAll call.
     */
    private long mDirtyFlags;

    public ActivitySplashWalletBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivitySplashWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CoordinatorLayout) bindings[2]
                , (ImageView) bindings[1]);
        // The root backs no field; its tag is cleared before setRootTag stores this binding on it.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is the whole rebind, because no values are bound to views here.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
