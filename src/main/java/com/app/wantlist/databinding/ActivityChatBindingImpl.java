/*
 * Builds the chat binding from an inflated activity_chat root. mapBindings walks the tree once,
 * using the include and id tables set up statically, and fills a 10-slot array that the private
 * constructor casts into the fields. No variables are declared, so this binding's own job is to
 * keep its toolbar and progress child bindings in step. Invalidation, pending checks, the
 * lifecycle owner and execution are all passed on to both children. mDirtyFlags is read and
 * written only while holding this binding's monitor.
 */
package com.app.wantlist.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.BR;
import com.app.wantlist.R;

/**
 * Slot 0 is the root LinearLayout (holds the toolbar include, slot 2), slot 1 the CoordinatorLayout
 * (holds the progress include, slot 3); views found by id take slots 4 to 9.
 */
public class ActivityChatBindingImpl extends ActivityChatBinding {

    /**
     * The include table has one entry per slot holder. The slot count of 10 covers indices 0 to 9.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The first argument is the slot of the view that contains the include (0). The int array
        // gives the slot that receives the include's binding (2).
        sIncludes.setIncludes(0, new String[] {"toolbar_layout"}, new int[] {2},
                new int[] {R.layout.toolbar_layout});
        sIncludes.setIncludes(1, new String[] {"layout_progress_bar"}, new int[] {3},
                new int[] {R.layout.layout_progress_bar});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array; these six slots fill 4 to 9.
        sViewsWithIds.put(R.id.rv_chat, 4);
        sViewsWithIds.put(R.id.tv_no_data, 5);
        sViewsWithIds.put(R.id.et_message, 6);
        sViewsWithIds.put(R.id.iv_attach, 7);
        sViewsWithIds.put(R.id.iv_send, 8);
        sViewsWithIds.put(R.id.ll_block_message, 9);
    }

    /**
     * Bit 0 and 1 belong to the progress and toolbar includes, bit 2 marks a full rebind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The root must already carry its layout tag. DataBinderMapperImpl checks this before calling
     * here.
     */
    public ActivityChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 2 local fields, one per include, which matches the two bits that onFieldChange
        // accepts.
        super(bindingComponent, root, 2
                , (CoordinatorLayout) bindings[1]
                , (EditText) bindings[6]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (LayoutProgressBarBinding) bindings[3]
                , (LinearLayout) bindings[9]
                , (RecyclerView) bindings[4]
                , (ToolbarLayoutBinding) bindings[2]
                , (TextView) bindings[5]
                );
        ((View) bindings[0]).setTag(null);
        // Slots 0 and 1 are found through binding tags rather than ids. Clearing those tags after
        // mapping leaves the views with no binding tag.
        this.coordinatorlayout.setTag(null);
        // Registers each child as contained in this binding, so that its changes are handled
        // through this binding.
        setContainedBinding(this.tbView);
        setContainedBinding(this.layoutProgress);
        // Stores this binding on the root so it can be found again from that view.
        setRootTag(root);
        // Schedules the first bind of both children right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2 (0x4 is 0b100), overwriting rather than adding to any bits already
            // set.
            mDirtyFlags = 0x4L;
        }
        tbView.invalidateAll();
        layoutProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or either child still has bindings to run.
        return tbView.hasPendingBindings() || layoutProgress.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tbView.setLifecycleOwner(lifecycleOwner);
        layoutProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local fields 0 and 1, and only the all-fields id, mark this binding dirty. For
        // example, localFieldId 1 sets 0b10, and localFieldId 2 is rejected.
        if (localFieldId > 1 || fieldId != BR._all) {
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
            // All flags are cleared under the lock before the children run. This binding sets no
            // values of its own.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tbView);
        executeBindingsOn(layoutProgress);
    }
}
