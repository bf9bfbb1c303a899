/*
 * Holds the chat screen's views for the implementation class. Each public final field is assigned
 * once by the constructor from the mapped views. The two include fields hold child bindings rather
 * than views.
 */
package com.app.wantlist.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for activity_chat.
 */
public abstract class ActivityChatBinding extends ViewDataBinding {
    @NonNull
    public final CoordinatorLayout coordinatorlayout;
    @NonNull
    public final EditText etMessage;
    @NonNull
    public final ImageView ivAttach;
    @NonNull
    public final ImageView ivSend;
    /**
     * This is the binding of the included progress layout, so the views inside it are reached
     * through this object.
     */
    @NonNull
    public final LayoutProgressBarBinding layoutProgress;
    /**
     * Covers the input row while the conversation is blocked.
     */
    @NonNull
    public final LinearLayout llBlockMessage;
    @NonNull
    public final RecyclerView rvChat;
    /**
     * This is the binding of the included toolbar layout, not a view.
     */
    @NonNull
    public final ToolbarLayoutBinding tbView;
    @NonNull
    public final TextView tvNoData;

    /**
     * _localFieldCount goes straight to ViewDataBinding; ActivityChatBindingImpl passes 2, one for
     * each include.
     */
    protected ActivityChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CoordinatorLayout coordinatorlayout, EditText etMessage, ImageView ivAttach, ImageView ivSend,
            LayoutProgressBarBinding layoutProgress, LinearLayout llBlockMessage, RecyclerView rvChat,
            ToolbarLayoutBinding tbView, TextView tvNoData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorlayout = coordinatorlayout;
        this.etMessage = etMessage;
        this.ivAttach = ivAttach;
        this.ivSend = ivSend;
        this.layoutProgress = layoutProgress;
        this.llBlockMessage = llBlockMessage;
        this.rvChat = rvChat;
        this.tbView = tbView;
        this.tvNoData = tvNoData;
    }
}
