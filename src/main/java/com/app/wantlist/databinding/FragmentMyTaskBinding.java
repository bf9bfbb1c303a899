/*
 * Holds a RecyclerView, a TextView, the CoordinatorLayout and the bindings of the included toolbar
 * and progress layouts. All five are set once in the constructor.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Views of res/layout/fragment_my_task.xml. */
public abstract class FragmentMyTaskBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorlayout;
    /**
     * This and tbView are nested bindings, not views; their fields reach the views inside each
     * include.
     */
    public final LayoutProgressBarBinding layoutProgress;
    public final RecyclerView rvTask;
    public final ToolbarLayoutBinding tbView;
    public final TextView tvNoData;

    protected FragmentMyTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CoordinatorLayout coordinatorlayout, LayoutProgressBarBinding layoutProgress,
            RecyclerView rvTask, ToolbarLayoutBinding tbView, TextView tvNoData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorlayout = coordinatorlayout;
        this.layoutProgress = layoutProgress;
        this.rvTask = rvTask;
        this.tbView = tbView;
        this.tvNoData = tvNoData;
    }
}
