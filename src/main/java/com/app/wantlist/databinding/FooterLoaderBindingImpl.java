/*
 * Binds a layout whose only tracked view is a ProgressBar. mapBindings fills two slots, the root
 * and the bar, and the constructor passes the bar up, registers on the root and marks a rebind as
 * pending.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.app.wantlist.R;

/**
 * With no variables or observed fields, executeBindings has nothing to apply and only clears the
 * pending flag.
 */
public class FooterLoaderBindingImpl extends FooterLoaderBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pb_footer, 1);
    }

    /**
     * -1L sets every bit, but the constructor's invalidateAll narrows this to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FooterLoaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FooterLoaderBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (ProgressBar) bindings[1]);
        // The root backs no field; its tag is cleared before this binding is stored on it.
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
