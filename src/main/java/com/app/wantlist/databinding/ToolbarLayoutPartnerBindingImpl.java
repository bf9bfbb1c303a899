/*
 * Binds the partner toolbar and its three badge includes as one unit. Construction maps six slots,
 * registers the included bindings as children and schedules a pass. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also reach all three children.
 * Dirty bits 0 to 2 track change notices from the children, and bit 3 tracks a full invalidation.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.app.wantlist.BR;
import com.app.wantlist.R;

/**
 * Slot 0 is the root FrameLayout, slot 1 the toolbar, slot 2 the LinearLayout in the toolbar that holds
 * the three badge includes (slots 3 to 5).
 */
public class ToolbarLayoutPartnerBindingImpl extends ToolbarLayoutPartnerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Includes inside the view at slot 2 are bound into slots 3, 4 and 5 in the order message,
        // wallet, notification, so the wallet badge is at slot 4 and the notification badge at
        // slot 5.
        sIncludes.setIncludes(2,
                new String[] {"layout_message_badge", "layout_wallet_badge", "layout_notification_badge"},
                new int[] {3, 4, 5},
                new int[] {R.layout.layout_message_badge, R.layout.layout_wallet_badge,
                        R.layout.layout_notification_badge});
        sViewsWithIds.put(R.id.toolbar, 1);
    }

    private long mDirtyFlags;

    public ToolbarLayoutPartnerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ToolbarLayoutPartnerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 local fields, one per child binding; the casts reorder slots 3, 5 and 4 to
        // the base's message, notification and wallet parameters.
        super(bindingComponent, root, 3
                , (LayoutMessageBadgeBinding) bindings[3]
                , (LayoutNotificationBadgeBinding) bindings[5]
                , (LayoutWalletBadgeBinding) bindings[4]
                , (Toolbar) bindings[1]);
        root.setTag(null);
        ((View) bindings[2]).setTag(null);
        // Makes this binding the container of each child, which the library uses to route a
        // child's rebind requests to this binding.
        setContainedBinding(layoutMessageBadge);
        setContainedBinding(layoutWalletBadge);
        setContainedBinding(layoutNotificationBadge);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 lies above the three per-child bits, so a full invalidation never collides
            // with a child's change bit.
            mDirtyFlags = 0x8L;
        }
        layoutMessageBadge.invalidateAll();
        layoutWalletBadge.invalidateAll();
        layoutNotificationBadge.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked after the lock is released, so their own locking never nests
        // inside this one.
        return layoutMessageBadge.hasPendingBindings() || layoutWalletBadge.hasPendingBindings()
                || layoutNotificationBadge.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutMessageBadge.setLifecycleOwner(lifecycleOwner);
        layoutWalletBadge.setLifecycleOwner(lifecycleOwner);
        layoutNotificationBadge.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change on one of the three child fields marks the binding dirty;
        // e.g. localFieldId 1 with BR._all sets 0x2 and returns true, while any other property id
        // or field 3 and up is ignored.
        if (localFieldId >= 3 || fieldId != BR._all) {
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
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings after this binding's own bits are cleared.
        executeBindingsOn(layoutMessageBadge);
        executeBindingsOn(layoutWalletBadge);
        executeBindingsOn(layoutNotificationBadge);
    }
}
