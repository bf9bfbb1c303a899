/*
 * Runs a one-to-one chat with another user. It loads the history page by page, polls for new
 * incoming messages, sends text and file messages, and lets the user block or unblock the other
 * side. onCreate reads the partner from the launching intent and requests the first page. A
 * successful first page sets the polling cursor lastMessageId and starts an 8-second Timer unless
 * either side has blocked the other. Scrolling toward older messages requests further pages and
 * appends them, while polled and sent messages go in at index 0, the bottom of the reversed list.
 * Attachments pass a storage permission check before the document picker opens or a download
 * starts, and the result code set on leaving tells the caller whether anything changed.
 */
package com.app.wantlist.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.R;
import com.app.wantlist.adapter.ChatAdapter;
import com.app.wantlist.asynctask.DownloadAsync;
import com.app.wantlist.constant.AppConstant;
import com.app.wantlist.databinding.ActivityChatBinding;
import com.app.wantlist.helper.SnackBarMaster;
import com.app.wantlist.helper.ToastMaster;
import com.app.wantlist.helper.Validator;
import com.app.wantlist.model.BlockModel;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.model.MessageDataItem;
import com.app.wantlist.model.MessageModel;
import com.app.wantlist.model.SentMessageModel;
import com.app.wantlist.network.ApiCall;
import com.app.wantlist.util.FileUtil;
import com.app.wantlist.util.PrefsUtil;
import com.app.wantlist.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements View.OnClickListener so a single onClick serves both the send and attach buttons
 * registered in initClickListener.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener
{
    private Context mContext;
    private ActivityChatBinding binding;
    private String TAG = "ChatActivity";

    /**
     * Kept newest first: the first page's index 0 is its newest message, and polled and locally
     * created messages are inserted at index 0, so older pages belong at the end.
     */
    private List<MessageDataItem> messageList;

    private ChatAdapter chatAdapter;
    /**
     * Once set, no further load-more request is made; it is set when the server reports the last
     * page or a page request fails or returns a false status.
     */
    private boolean isLast = false;
    /**
     * Guards against a second load-more while one is in flight; it is set before the request and
     * cleared in every branch of its reply except an exception.
     */
    private boolean isLoading = false;
    /**
     * Scratch values refilled on each upward scroll to decide whether the oldest loaded message is
     * on screen.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount;

    //Pagination
    private int page = 1;
    /**
     * Page size sent as "limit" with every history request; page is 1-based, reset to 1 by a
     * clearing load and increased before each load-more request.
     */
    private int limit = 25;

    /**
     * Partner id and name from the intent; they stay empty if the intent has no "user_id" extra,
     * and no request is made in that case.
     */
    private String toUserId = "";
    private String toUserName = "";
    /**
     * Passed unchanged as "type" and "type_id" with every sent message.
     */
    private String type = "";
    private String typeId = "";
    /**
     * Captured in onCreateOptionsMenu; the first-page reply and the block reply look up the block
     * item in it.
     */
    private Menu menu;

    /**
     * Request codes matched in onActivityResult (picker) and onRequestPermissionsResult (read and
     * write storage).
     */
    private final static int PICK_FILE_REQUEST_CODE = 1001;
    private final static int MY_PERMISSIONS_REQUEST_READ_STORAGE = 201;
    private final static int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 202;

    /**
     * Local path of the picked attachment, filled in when FileUtil reports the resolved path.
     */
    private String mediaPath = "";
    /**
     * Set by a successful poll or send; setResult turns it into RESULT_OK, otherwise
     * RESULT_CANCELED.
     */
    private boolean isRefreshRequire = false;
    /**
     * True only when this user has blocked the partner; it picks whether the menu item opens the
     * block or the unblock dialog.
     */
    private boolean isBlock = false;

    /**
     * Path of the attachment last tapped, kept here because the download may have to wait for the
     * write-permission reply.
     */
    private String downloadPath = "";
    /**
     * Polling cursor sent as last_message_id; it stays empty until a first page or a poll returns
     * at least one message.
     */
    private String lastMessageId = "";

    /**
     * Polling timer; null means polling is not running, which onDestroy and blockUnblock rely on
     * before cancelling.
     */
    private Timer myTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
        mContext = ChatActivity.this;
        // The list must exist before setChatAdapter hands it to the adapter, and the adapter must
        // exist before getIntentData starts a load that notifies it.
        messageList = new ArrayList<>();
        setChatAdapter();
        // Runs before setUpToolBar so toUserName is already set when the toolbar title is written.
        getIntentData();
        setUpToolBar();
        initClickListener();
    }

    private void setUpToolBar()
    {
        setSupportActionBar(binding.tbView.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The action bar's own title is cleared and the partner name is shown in the toolbar's
        // custom TextView instead.
        getSupportActionBar().setTitle(null);
        binding.tbView.tvTitle.setText(toUserName);
    }

    private void initClickListener()
    {
        binding.ivSend.setOnClickListener(this);
        binding.ivAttach.setOnClickListener(this);
    }

    private void getIntentData()
    {
        if (getIntent().hasExtra("user_id"))
        {
            toUserId = getIntent().getStringExtra("user_id");
            toUserName = getIntent().getStringExtra("user_name");
            type = getIntent().getStringExtra("type");
            typeId = getIntent().getStringExtra("type_id");
            // Records which partner's chat is open; setResult clears it when the screen is left.
            AppConstant.WITH_USER_CHAT_ID = toUserId;
            // clearFlag true resets paging to page 1, and isOnLoadMore false selects the request
            // variant that shows the full-screen progress view.
            getMessage(true, false);
        }
    }

    private void setChatAdapter()
    {
        chatAdapter = new ChatAdapter(mContext, messageList,
                new ChatAdapter.OnAttachmentClickListener()
                {
                    @Override
                    public void onAttachmentClick(MessageDataItem messageDataItem)
                    {
                        // Stored before the check because, when permission must first be
                        // requested, the download starts later from onRequestPermissionsResult.
                        downloadPath = messageDataItem.getPath();
                        // A file not present locally is downloaded after the write permission
                        // check; one already present is opened directly.
                        if(!Validator.checkFileExist(messageDataItem.getPath()))
                        {
                            checkPermissionForWriteStorage();
                        }
                        else
                        {
                            Util.openFile(mContext, messageDataItem.getPath());
                        }
                    }
                });

        // reverseLayout true puts adapter position 0 at the bottom, so the newest message sits at
        // the bottom and older ones appear above it as the user scrolls up.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, true);
        linearLayoutManager.setStackFromEnd(false);
        binding.rvChat.setLayoutManager(linearLayoutManager);
        binding.rvChat.setItemAnimator(new DefaultItemAnimator());
        binding.rvChat.setAdapter(chatAdapter);
        binding.rvChat.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Only scrolls toward older messages (dy < 0) can trigger a load-more.
                if (dy < 0)
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    // In the reversed layout the first visible position is the lowest index on
                    // screen, so visible count plus that index reaching the item count means the
                    // oldest loaded message is showing; with 25 items, first visible 17 and 8
                    // visible, 17 + 8 = 25 triggers page 2.
                    pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (!isLoading && (visibleItemCount + pastVisibleItems) >= totalItemCount)
                    {
                        if (!isLast)
                        {
                            // isLoading is raised before the request so later scroll events do not
                            // fire duplicates, and page is increased before getMessage reads it.
                            isLoading = true;
                            page++;
                            getMessage(false, true);
                        }
                    }
                }
            }
        });
    }

    private void callNewMessageTimer()
    {
        myTimer = new Timer();
        // The Timer runs its task on its own background thread, first with no delay and then every
        // 8000 ms.
        myTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                TimerMethod();
            }

        }, 0, 8000);
    }

    private void TimerMethod()
    {
        // Each tick is moved to the UI thread because getNewMessage changes views and the list
        // shown by the adapter.
        this.runOnUiThread(timerTick);
    }

    private Runnable timerTick = new Runnable()
    {
        public void run()
        {
            getNewMessage();
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops further ticks once the screen is gone; setting the field to null keeps the same
        // not-running state used by blockUnblock.
        if(myTimer != null)
        {
            myTimer.cancel();
            myTimer.purge();
            myTimer = null;
        }
    }

    /**
     * Requests one page of history. clearFlag empties the list and goes back to page 1 first.
     * isOnLoadMore chooses between the paging variant, which shows a loading row and appends older
     * messages, and the first-load variant, which also sets the block state, the polling cursor
     * and the timer.
     */
    private void getMessage(boolean clearFlag, boolean isOnLoadMore)
    {
        if (clearFlag)
        {
            page = 1;
            messageList.clear();
            chatAdapter.notifyDataSetChanged();
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The user id is stored as an int in preferences and sent as a string, as in every request
        // here.
        params.put("user_id", PrefsUtil.with(mContext).readInt("userid") + "");
        params.put("to_user_id", toUserId);
        params.put("page", page + "");
        params.put("limit", limit + "");

        if (isOnLoadMore)
        {
            // Posted to the RecyclerView so the loading row is shown after the current scroll
            // callback returns, since this path is entered from onScrolled.
            binding.rvChat.post(new Runnable()
            {
                public void run()
                {
                    chatAdapter.showLoading(true);
                    chatAdapter.notifyDataSetChanged();
                }
            });

            // The paging variant passes no progress view; the adapter's loading row is the only
            // indicator.
            new ApiCall(mContext, binding.coordinatorlayout, "https://api.example/app_web/ws/v1.0/user.getconversation", params, MessageModel.class, false, new ApiCall.OnResultListener()
            {
                @Override
                public void onResult(boolean status, Object object)
                {
                    try
                    {
                        if (status)
                        {
                            MessageModel messageModel = (MessageModel) object;
                            if (messageModel.isStatus())
                            {
                                // Example: with a last page of 3 and page now 3, paging stops
                                // after this page is appended.
                                if (messageModel.getLastPage() <= page)
                                    isLast = true;
                                chatAdapter.showLoading(false);
                                isLoading = false;
                                // Older messages go to the end of the list, which the reversed
                                // layout draws at the top.
                                messageList.addAll(messageModel.getMessageDataItemList());
                                chatAdapter.notifyDataSetChanged();

                            }
                            else
                            {
                                // A false status also ends paging, so further scrolling does not
                                // retry; page keeps its raised value.
                                isLast = true;
                                isLoading = false;
                                chatAdapter.showLoading(false);
                                chatAdapter.notifyDataSetChanged();
                            }
                        }
                        else
                        {
                            isLast = true;
                            isLoading = false;
                            chatAdapter.showLoading(false);
                            chatAdapter.notifyDataSetChanged();
                            // When the call fails, the reply object is read as a CommonModel to
                            // show the server's message.
                            CommonModel commonModel = (CommonModel) object;
                            SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, commonModel.getMessage());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAsync(AsyncTask asyncTask)
                {

                }

                @Override
                public void onCancelled()
                {

                }
            }, "POST");
        }
        else
        {
            // The first-load variant passes the layout's progress view to ApiCall in addition to
            // the snackbar view.
            new ApiCall(mContext, binding.coordinatorlayout, "https://api.example/app_web/ws/v1.0/user.getconversation", params, MessageModel.class, false, binding.layoutProgress.llProgress, new ApiCall.OnResultListener()
            {
                @Override
                public void onResult(boolean status, Object object)
                {
                    try
                    {
                        if (status)
                        {
                            MessageModel messageModel = (MessageModel) object;
                            if (messageModel.isStatus())
                            {
                                // The block item is fetched from the menu stored by
                                // onCreateOptionsMenu.
                                MenuItem item = menu.findItem(R.id.menu_block);
                                messageList.addAll(messageModel.getMessageDataItemList());
                                // The newest message of the first page, if any, becomes the polling
                                // cursor.
                                if (!messageModel.getMessageDataItemList().isEmpty())
                                {
                                    lastMessageId = messageModel.getMessageDataItemList().get(0).getMessageId();
                                }
                                // Three outcomes: blocked by this user shows the banner and an
                                // Unblock item without polling; blocked by the partner shows only
                                // the banner, with no polling and the item left as inflated;
                                // otherwise polling starts and the item reads Block.
                                if(messageModel.getIsBlockedByMe())
                                {
                                    isBlock = true;
                                    item.setVisible(true);
                                    binding.llBlockMessage.setVisibility(View.VISIBLE);
                                    item.setTitle(getResources().getString(R.string.menu_unblock));
                                }
                                else if(messageModel.getIsBlockedByUser())
                                {
                                    binding.llBlockMessage.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    callNewMessageTimer();
                                    item.setTitle(getResources().getString(R.string.menu_block));
                                    item.setVisible(true);
                                }
                                // Notified once after the list, cursor and block state are all
                                // updated.
                                chatAdapter.notifyDataSetChanged();
                            }
                        }
                        else
                        {
                            // A failed first load hides the list and shows the server's message in
                            // its place. Polling still starts, so a first reply shows.
                            CommonModel commonModel = (CommonModel) object;
                            binding.rvChat.setVisibility(View.GONE);
                            binding.tvNoData.setVisibility(View.VISIBLE);
                            binding.tvNoData.setText(commonModel.getMessage());
                            callNewMessageTimer();

                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAsync(AsyncTask asyncTask)
                {

                }

                @Override
                public void onCancelled()
                {

                }
            }, "POST");
        }
    }

    /**
     * Polls once for messages after the cursor, adds those from the partner that are not yet
     * listed, advances the cursor and re-sorts the list newest first.
     */
    private void getNewMessage()
    {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", PrefsUtil.with(mContext).readInt("userid") + "");
        params.put("to_user_id", toUserId);
        // The cursor may still be empty here if the first page had no messages.
        params.put("last_message_id", lastMessageId);

        new ApiCall(mContext, binding.coordinatorlayout, "https://api.example/app_web/ws/v1.0/user.getNewMessage", params, MessageModel.class, false, new ApiCall.OnResultListener()
        {
            @Override
            public void onResult(boolean status, Object object)
            {
                try
                {
                    if (status)
                    {
                        MessageModel messageModel = (MessageModel) object;
                        if (messageModel.isStatus())
                        {
                            // Any poll with a true status marks the caller for a refresh and
                            // undoes the no-data view of a failed first load.
                            isRefreshRequire = true;
                            binding.rvChat.setVisibility(View.VISIBLE);
                            binding.tvNoData.setVisibility(View.GONE);
                            // The last element of the reply becomes the new cursor, so the reply
                            // is read in the opposite order to the first page, whose newest
                            // message is at index 0.
                            lastMessageId = messageModel.getMessageDataItemList().get(messageModel.getMessageDataItemList().size()-1).getMessageId();

                            for(int i = 0; i< messageModel.getMessageDataItemList().size(); i++)
                            {
                                // This user's own messages are skipped because createMessage
                                // already added them locally, and ids already in the list are
                                // skipped so repeated polls add no duplicates.
                                if(!messageModel.getMessageDataItemList().get(i).getSender().equalsIgnoreCase(PrefsUtil.with(mContext).readInt("userid")+"") && !listContainsMessage(messageList, messageModel.getMessageDataItemList().get(i).getMessageId()))
                                {
                                    // Each kept message goes to index 0; a reply of A then B
                                    // leaves B at 0 and A at 1, and the sort below settles the
                                    // final order.
                                    messageList.add(0, messageModel.getMessageDataItemList().get(i));
                                }
                            }

                            Collections.sort(messageList, new Comparator<MessageDataItem>()
                            {
                                @Override
                                public int compare(MessageDataItem o1, MessageDataItem o2)
                                {
                                    // Compares the time strings in reverse, so the newest sorts to
                                    // index 0 only as long as getTime strings sort the same way
                                    // their times do.
                                    return o2.getTime().compareTo(o1.getTime());
                                }
                            });
                            chatAdapter.notifyDataSetChanged();
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAsync(AsyncTask asyncTask)
            {

            }

            @Override
            public void onCancelled()
            {

            }
        }, "POST");
    }

    /**
     * Linear, case-insensitive search by message id; a poll reply of r messages against a list of
     * n costs up to r × n comparisons.
     */
    public static boolean listContainsMessage(List<MessageDataItem> messageList,String messageId)
    {
        for (MessageDataItem messageDataItem : messageList)
        {
            if (messageDataItem.getMessageId().equalsIgnoreCase(messageId))
                return true;
        }
        return false;
    }

    /**
     * Adds the message at once at index 0 with the "sending" label as its time and scrolls to it,
     * then hands the same object to sendMessage so the reply updates that row in place.
     */
    private void createMessage(String type, String message, String path)
    {
        // Reverses the hidden-list state that a failed first load leaves behind.
        binding.rvChat.setVisibility(View.VISIBLE);
        binding.tvNoData.setVisibility(View.GONE);
        MessageDataItem messageDataItem = new MessageDataItem();
        messageDataItem.setMessageType(type);
        messageDataItem.setMessage(message);
        messageDataItem.setPath(path);
        messageDataItem.setSender(PrefsUtil.with(mContext).readInt("userid") + "");
        messageDataItem.setReceiver(toUserId);
        messageDataItem.setTime(getString(R.string.label_sending));
        messageList.add(0, messageDataItem);
        chatAdapter.notifyItemInserted(0);
        binding.rvChat.smoothScrollToPosition(0);
        sendMessage(messageDataItem);
    }

    private void sendMessage(final MessageDataItem messageDataItem)
    {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", PrefsUtil.with(mContext).readInt("userid") + "");
        params.put("to_user_id", toUserId);
        // The text goes through Util.convertStringToUTF8 before it is sent; it is empty for
        // attachments.
        params.put("message", Util.convertStringToUTF8(messageDataItem.getMessage()));
        params.put("message_type", messageDataItem.getMessageType());
        params.put("type", type);
        params.put("type_id", typeId);

        LinkedHashMap<String, File> paramsFile = new LinkedHashMap<>();
        // A file part is added only when the item has a path; text messages carry an empty path
        // and send no file.
        if(!Validator.isEmpty(messageDataItem.getPath()))
        {
            paramsFile.put("file", new File(messageDataItem.getPath()));
        }

        // This ApiCall overload also takes the file map for the upload.
        new ApiCall(mContext, binding.coordinatorlayout, "https://api.example/app_web/ws/v1.0/user.sendmessage", params, paramsFile, SentMessageModel.class, false, new ApiCall.OnResultListener()
        {
            @Override
            public void onResult(boolean status, Object object)
            {
                try
                {
                    // The reply is read as a SentMessageModel in both outcomes.
                    SentMessageModel sentMessageModel = (SentMessageModel) object;
                    if (sentMessageModel.isStatus())
                    {
                        isRefreshRequire = true;
                        // The server's time replaces the "sending" label on the row that was added
                        // locally.
                        messageDataItem.setTime(sentMessageModel.getMessageDataItem().getTime());
                        // The polling cursor stays put: a message from the other side may lie
                        // before the sent one, and the next poll skips the sent one as this user's.
                        Log.e("ITEM INDEX ", messageList.indexOf(messageDataItem) + " ");
                    }
                    else
                    {
                        // On a false status the message stays in the list, labelled as failed.
                        messageDataItem.setTime(getString(R.string.label_failed));
                    }
                    // The whole list is refreshed because polls may have inserted messages at
                    // index 0 since this one was added, so its index is no longer known.
                    chatAdapter.notifyDataSetChanged();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAsync(AsyncTask asyncTask)
            {

            }

            @Override
            public void onCancelled()
            {

            }
        }, "POST");
    }

    /**
     * Asks to confirm a block; blockUnblock is called only on the positive button.
     */
    private void blockAlert()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.message_block) + " " + toUserName + "?");
        builder.setPositiveButton(mContext.getResources().getString(R.string.button_block), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
                blockUnblock();
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Same dialog for unblocking; both dialogs call the same blockUnblock, and the reply decides
     * the new state.
     */
    private void unblockAlert()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.message_unblock) + " " + toUserName + "?");
        builder.setPositiveButton(mContext.getResources().getString(R.string.button_unblock), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
                blockUnblock();
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Calls the block endpoint for the partner and reads the new state from the reply's block
     * count rather than from isBlock.
     */
    private void blockUnblock()
    {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", PrefsUtil.with(mContext).readInt("userid") + "");
        params.put("block_user_id", toUserId);

        new ApiCall(mContext, null, "https://api.example/app_web/ws/v1.0/user.blockUser", params, BlockModel.class, true, new ApiCall.OnResultListener()
        {
            @Override
            public void onResult(boolean status, Object object)
            {
                try
                {
                    BlockModel blockModel = (BlockModel) object;
                    if (blockModel.isStatus())
                    {
                        MenuItem item = menu.findItem(R.id.menu_block);
                        // A count above zero means the partner is now blocked: polling stops, the
                        // banner shows and the item reads Unblock; zero means unblocked, so the
                        // banner hides and polling restarts.
                        if(Integer.parseInt(blockModel.getData().getBlockCount()) > 0)
                        {
                            isBlock = true;
                            if(myTimer != null)
                            {
                                myTimer.cancel();
                                myTimer.purge();
                                myTimer = null;
                            }
                            binding.llBlockMessage.setVisibility(View.VISIBLE);
                            item.setTitle(getResources().getString(R.string.menu_unblock));
                        }
                        else
                        {
                            isBlock = false;
                            binding.llBlockMessage.setVisibility(View.GONE);
                            item.setTitle(getResources().getString(R.string.menu_block));
                            callNewMessageTimer();
                        }
                    }
                    else
                    {
                        // On a false status the reply is read as a CommonModel and its message is
                        // shown as a toast.
                        CommonModel commonModel = (CommonModel) object;
                        ToastMaster.showToastShort(mContext,commonModel.getMessage());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAsync(AsyncTask asyncTask)
            {

            }

            @Override
            public void onCancelled()
            {

            }
        }, "POST");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        // Stored so later replies can find the block item; replies that arrive before this runs
        // have no menu to use.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Up navigation leaves through setResult, which finishes the activity.
            case android.R.id.home:
                setResult();
                break;
        }

        if (item.getItemId() == R.id.menu_block)
        {
            // The keyboard is hidden before the confirmation dialog opens.
            Util.hideKeyboard(ChatActivity.this);
            if(!isBlock)
            {
                blockAlert();
            }
            else
            {
                unblockAlert();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets RESULT_OK only when something was received or sent, clears the open-chat marker, then
     * finishes.
     */
    private void setResult()
    {
        Intent returnIntent = new Intent();
        if(isRefreshRequire)
        {
            setResult(RESULT_OK, returnIntent);
        }
        else
        {
            setResult(RESULT_CANCELED, returnIntent);
        }
        AppConstant.WITH_USER_CHAT_ID = "";
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // setResult has already called finish; super.onBackPressed runs afterwards.
        setResult();
        super.onBackPressed();
    }

    /**
     * When Util.checkAndroidVersion holds and read access is not granted, a request is made and
     * the picker opens from onRequestPermissionsResult; in every other case the picker opens
     * directly.
     */
    private void checkPermissionForReadStorage()
    {
        if (Util.checkAndroidVersion())
        {
            if (ContextCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(ChatActivity.this,
                        new String[]{READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_STORAGE);
            }
            else
            {
                if (ContextCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                {
                    if (ContextCompat.checkSelfPermission(mContext, READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)
                    {
                        ActivityCompat.requestPermissions(ChatActivity.this,
                                new String[]{READ_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_READ_STORAGE);
                    }
                    else
                    {
                        browseDocuments();
                    }
                }
                else
                {
                    browseDocuments();
                }
            }
        }
        else
        {
            browseDocuments();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read; an empty result array, which Android delivers when a
        // request is interrupted, throws and is caught, so nothing happens.
        boolean flag = false;
        switch (requestCode)
        {
            case MY_PERMISSIONS_REQUEST_READ_STORAGE:
                try
                {
                    flag = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    if (!flag)
                    {
                        /* Tell the user that the storage permission was denied */
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext, R.style.DialogTheme);
                        builder.setMessage(R.string.message_permission_denied);
                        builder.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                    else
                    {
                        // A granted read permission opens the document picker.
                        browseDocuments();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                break;
            // A granted write permission downloads the attachment saved in downloadPath when it
            // was tapped.
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE:
                try
                {
                    flag = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    if (!flag)
                    {
                        /* Tell the user that the storage permission was denied */
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext, R.style.DialogTheme);
                        builder.setMessage(R.string.message_permission_denied);
                        builder.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                    else
                    {
                        Util.downloadFile(mContext,downloadPath);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Downloads the tapped attachment at once unless Util.checkAndroidVersion holds and write
     * access is missing, in which case the download waits for the permission reply.
     */
    private void checkPermissionForWriteStorage()
    {
        if (Util.checkAndroidVersion())
        {
            if (ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(ChatActivity.this,
                        new String[]{WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
            }
            else
            {
                Util.downloadFile(mContext,downloadPath);
            }
        }
        else
        {
            Util.downloadFile(mContext,downloadPath);
        }
    }

    private void browseDocuments()
    {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setType("*/*");
        String[] mimetypes = {"*/*"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        startActivityForResult(intent, PICK_FILE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code is ignored.
        if(requestCode == PICK_FILE_REQUEST_CODE && resultCode == RESULT_OK)
        {
            try
            {
                // The resolved path is delivered to the listener, and the size check and sending
                // happen there rather than after getPath returns.
                mediaPath = FileUtil.getPath(mContext, data.getData(),new DownloadAsync.OnDownloadListener()
                {
                    @Override
                    public String onResult(String path)
                    {
                        mediaPath = path;
                        Log.e(TAG, "onActivityResult: "+mediaPath);
                        // Only files passing Validator.isFileSizeValid are sent as an "attachment"
                        // message; others get the size error toast.
                        if(Validator.isFileSizeValid(mediaPath))
                        {
                            createMessage("attachment", "", mediaPath);
                        }
                        else
                        {
                            ToastMaster.showToastLong(mContext, getString(R.string.error_file_size_5MB));
                        }
                        return null;
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_attach:
                checkPermissionForReadStorage();
                break;
            case R.id.iv_send:
                // Empty input is ignored; otherwise the text is sent as a "text" message and the
                // field is cleared.
                if(!Validator.isEmpty(binding.etMessage.getText().toString()))
                {
                    String message = binding.etMessage.getText().toString();
                    createMessage("text", message, "");
                    binding.etMessage.setText("");
                }
                break;
        }
    }
}
