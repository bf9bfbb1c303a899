/*
 * Feeds a RecyclerView from a message list that the caller passes in and keeps. Each message row
 * is chosen as sent or received by comparing the message's sender with the user id read from
 * preferences once, at construction. When showLoader is on, one extra loader row sits at position
 * messageList.size(). Attachment messages show their file name and report taps through
 * OnAttachmentClickListener, while text messages are made non-clickable. showLoading only flips
 * the flag, so the caller must notify the adapter for the row to appear or vanish.
 */
package com.app.wantlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.R;
import com.app.wantlist.databinding.FooterLoaderBinding;
import com.app.wantlist.model.MessageDataItem;
import com.app.wantlist.util.PrefsUtil;
import com.app.wantlist.util.Util;

import java.util.List;

/**
 * Chat rows, newest first (index 0 is the bottom row in the reverse layout). While a page loads,
 * a loader row follows the last message, which shows at the top.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three view types double as the selector in onCreateViewHolder: any type other than the
     * loader or sent type inflates the received layout.
     */
    private static final int VIEW_TYPE_SENT = 0;
    private static final int VIEW_TYPE_RECEIVED = 1;
    private static final int VIEW_TYPE_LOADER = 2;

    /**
     * This flag only changes getItemCount. getItemViewType reports the loader for position ==
     * messageList.size() whether or not the flag is set.
     */
    private boolean showLoader = false;

    private List<MessageDataItem> messageList;
    private OnAttachmentClickListener listener;
    private String userId;

    public ChatAdapter(Context context, List<MessageDataItem> messageList, OnAttachmentClickListener listener) {
        this.messageList = messageList;
        this.listener = listener;
        // The int is turned into its decimal string. For example, 42 becomes "42", which must
        // equal getSender() exactly for a row to count as sent.
        userId = PrefsUtil.with(context).readInt("userid") + "";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Only the loader row is inflated through data binding. Message rows use a plain inflate
        // and look up their views by id.
        if (viewType == VIEW_TYPE_LOADER) {
            FooterLoaderBinding footerLoaderBinding = DataBindingUtil.inflate(layoutInflater, R.layout.footer_loader, parent, false);
            return new LoaderViewHolder(footerLoaderBinding);
        }
        int layout = viewType == VIEW_TYPE_SENT ? R.layout.row_chat_sent : R.layout.row_chat_received;
        return new MyViewHolder(layoutInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The progress bar is set visible on every bind, so a recycled loader row never stays
        // hidden.
        if (holder instanceof LoaderViewHolder) {
            ((LoaderViewHolder) holder).footerLoaderBinding.pbFooter.setVisibility(View.VISIBLE);
            return;
        }
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The loader case has already returned, so position is below messageList.size() here.
        final MessageDataItem messageDataItem = messageList.get(position);
        // Calling equalsIgnoreCase on the constant means a null message type falls through to the
        // text branch.
        if ("attachment".equalsIgnoreCase(messageDataItem.getMessageType())) {
            myViewHolder.tvMessage.setText(Util.getFileName(messageDataItem.getPath()));
            myViewHolder.tvMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAttachmentClick(messageDataItem);
                }
            });
        } else {
            myViewHolder.tvMessage.setText(messageDataItem.getMessage());
            // Holders are recycled, so an attachment row reused for text would otherwise keep its
            // click. setOnClickListener(null) still leaves the view clickable, which is why
            // setClickable(false) follows it.
            myViewHolder.tvMessage.setOnClickListener(null);
            myViewHolder.tvMessage.setClickable(false);
        }
        myViewHolder.tvTime.setText(messageDataItem.getTime());
    }

    /**
     * Adds or removes the loader row; the caller notifies the adapter afterwards.
     */
    public void showLoading(boolean status) {
        showLoader = status;
    }

    @Override
    public int getItemCount() {
        // For example, 20 messages with the loader on gives 21 rows, and the last row (position
        // 20) is the loader.
        return messageList.size() + (showLoader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position can equal the list size only when the loader row is counted, because otherwise
        // the last position is size minus 1.
        if (position == messageList.size()) {
            return VIEW_TYPE_LOADER;
        }
        // A message with a null sender is never equal to userId, so it shows as received.
        return userId.equals(messageList.get(position).getSender()) ? VIEW_TYPE_SENT : VIEW_TYPE_RECEIVED;
    }

    /**
     * The listener is called with the tapped message itself, not with its position.
     */
    public interface OnAttachmentClickListener {
        void onAttachmentClick(MessageDataItem messageDataItem);
    }

    /**
     * Holds the message and time TextViews, found by id once per inflated row so binds do not
     * repeat the lookup.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMessage;
        private TextView tvTime;

        private MyViewHolder(View view) {
            super(view);
            tvMessage = view.findViewById(R.id.tv_message);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Keeps the footer binding so that onBindViewHolder can reach its progress bar without a
     * lookup.
     */
    private static class LoaderViewHolder extends RecyclerView.ViewHolder {
        private FooterLoaderBinding footerLoaderBinding;

        private LoaderViewHolder(FooterLoaderBinding footerLoaderBinding) {
            super(footerLoaderBinding.getRoot());
            this.footerLoaderBinding = footerLoaderBinding;
        }
    }
}
