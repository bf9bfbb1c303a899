/*
 * Binds a drawer screen. mapBindings fills four slots using the toolbar include table and the
 * navigation view id. The constructor passes the drawer, the navigation view and the toolbar
 * binding up, makes itself the toolbar binding's parent and requests a full rebind. Dirty state is
 * one long guarded by synchronized(this), and executeBindings clears it and then runs the toolbar
 * binding's pending work.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.app.wantlist.BR;
import com.app.wantlist.R;
import com.google.android.material.navigation.NavigationView;

/**
 * Slot 0 is the root DrawerLayout, slot 1 the content LinearLayout holding the toolbar include (slot 2).
 */
public class ActivityWalletMainBindingImpl extends ActivityWalletMainBinding {

    /**
     * Four entries match the slot count given to mapBindings; only entry 1, the content container,
     * declares an include.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes.setIncludes(1, new String[] {"toolbar_layout"}, new int[] {2},
                new int[] {R.layout.toolbar_layout});
        sViewsWithIds.put(R.id.navigation_view, 3);
    }

    private long mDirtyFlags;

    public ActivityWalletMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityWalletMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, for the toolbar include. Slot 1 backs no field and is
        // only touched to clear its tag.
        super(bindingComponent, root, 1
                , (DrawerLayout) bindings[0]
                , (NavigationView) bindings[3]
                , (ToolbarLayoutBinding) bindings[2]);
        root.setTag(null);
        ((View) bindings[1]).setTag(null);
        // Makes this binding the toolbar binding's parent, so the toolbar's rebind requests go
        // through here.
        setContainedBinding(tbView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full rebind and sits above the single local-field bit 0.
            mDirtyFlags = 0x2L;
        }
        tbView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first; only when they are zero does the toolbar binding's
            // state decide the result.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return tbView.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that the toolbar binding observes the same lifecycle.
        tbView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with BR._all passes, and it sets bit 0; for example, flags of 0x2
        // become 0x3.
        if (localFieldId >= 1 || fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the toolbar binds, so a change arriving during that
            // step leaves a new bit set.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tbView);
    }
}
