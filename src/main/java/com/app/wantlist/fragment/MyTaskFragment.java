/*
 * Shows the user's tasks in a paged RecyclerView, and each item can open the booking detail screen
 * or the extend-service screen. getTask is the single loader. With isPage it cancels any pending
 * load-more request, resets the paging state, clears the list and requests page 1 behind a
 * progress layout. With isOnLoadMore it shows the adapter's loading row and appends the next page.
 * The scroll listener, a "refresh" local broadcast on the "service" action and an OK result from
 * extend-service drive these calls. page, isLast and isLoading are shared between the scroll
 * listener and the response callbacks, and they stop duplicate requests and requests past the last
 * page.
 */
package com.app.wantlist.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.R;
import com.app.wantlist.activity.BookingDetailActivity;
import com.app.wantlist.activity.ExtendServiceActivity;
import com.app.wantlist.adapter.TaskAdapter;
import com.app.wantlist.databinding.FragmentMyTaskBinding;
import com.app.wantlist.helper.SnackBarMaster;
import com.app.wantlist.helper.Validator;
import com.app.wantlist.helper.VerticalSpaceItemDecoration;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.model.TaskDataItem;
import com.app.wantlist.model.TaskModel;
import com.app.wantlist.network.ApiCall;
import com.app.wantlist.util.PrefsUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MyTaskFragment extends Fragment {

    /**
     * Request code of the extend-service screen; its OK result reloads the list.
     */
    public static final int REQUEST_EXTEND_SERVICE = 100;

    private FragmentMyTaskBinding binding;
    private String TAG = "MyTaskFragment";
    private Context mContext;
    private TaskAdapter taskAdapter;
    private List<TaskDataItem> taskList;
    private BroadcastReceiver mMessageReceiver;
    /**
     * Pixel size from the dimension resource, truncated to int when it is passed to the item
     * decoration.
     */
    private float VERTICAL_ITEM_SPACE;
    /**
     * Set when the server reports a last page no greater than the current page, when it returns a
     * false status, or when a load-more request fails; only a full reload clears it.
     */
    private boolean isLast = false;
    /**
     * Raised by the scroll listener before a load-more request and lowered by that request's
     * response or by a full reload.
     */
    private boolean isLoading = false;
    private int page = 1;
    /**
     * Page size sent with every request; page counts from 1.
     */
    private int limit = 10;
    /**
     * Read once here and handed to the adapter; getTask reads the stored type again on every call.
     */
    private String userType = "";
    /** The pending load-more request, cancelled when the list starts over. */
    private AsyncTask loadMoreTask;

    /**
     * Scroll metrics, overwritten on each downward scroll and used only in the end-of-list test.
     */
    private int visibleItemCount, totalItemCount, pastVisibleItems;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_task, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        VERTICAL_ITEM_SPACE = getResources().getDimension(R.dimen.vertical_space);
        mContext = getContext();
        taskList = new ArrayList<>();
        userType = PrefsUtil.with(mContext).readString("user_type");

        setUpToolBar();
        // The adapter must exist before getTask runs, because a full reload calls
        // taskAdapter.showLoading right away.
        setTaskAdapter();
        getTask(true, false);
        initBroadcast();

        return binding.getRoot();
    }

    private void setUpToolBar() {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(binding.tbView.toolbar);
        // The action bar's own title and home controls are turned off, and the screen title is
        // written into the toolbar's tvTitle view instead.
        appCompatActivity.getSupportActionBar().setDisplayShowHomeEnabled(false);
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        appCompatActivity.getSupportActionBar().setHomeButtonEnabled(false);
        appCompatActivity.getSupportActionBar().setTitle(null);
        binding.tbView.tvTitle.setText(R.string.title_task);
    }

    private void initBroadcast() {
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("message");
                // Only a non-empty "refresh" message reloads from page 1; other messages on the
                // "service" action are ignored.
                if (!Validator.isEmpty(message)) {
                    if (message.equals("refresh")) {
                        getTask(true, false);
                    }
                }
            }
        };
        // Registered with each view creation and removed in onDestroyView.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("service"));
    }

    private void setTaskAdapter() {
        taskAdapter = new TaskAdapter(mContext, taskList, this, new TaskAdapter.OnItemClickListener() {
            @Override
            public void onBookingDetail(TaskDataItem taskDataItem) {
                Intent intent = new Intent(mContext, BookingDetailActivity.class);
                intent.putExtra("id", taskDataItem.getBookingId());
                startActivity(intent);
            }

            @Override
            public void onExtentService(TaskDataItem taskDataItem) {
                Intent intent = new Intent(mContext, ExtendServiceActivity.class);
                intent.putExtra("taskDataItem", taskDataItem);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, REQUEST_EXTEND_SERVICE);
            }
        }, userType);

        binding.rvTask.addItemDecoration(new VerticalSpaceItemDecoration((int) VERTICAL_ITEM_SPACE));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.rvTask.setLayoutManager(linearLayoutManager);
        binding.rvTask.setNestedScrollingEnabled(false);
        binding.rvTask.setHasFixedSize(false);
        binding.rvTask.setItemAnimator(new DefaultItemAnimator());
        binding.rvTask.setAdapter(taskAdapter);

        binding.rvTask.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls (dy <= 0) never trigger paging.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                    if (!isLoading) {
                        // The end of the list counts as reached when the first visible position
                        // plus the visible count covers every item, for example 4 + 6 >= 10.
                        // isLoading is raised before the request so that later scroll events
                        // cannot start a second one.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            isLoading = true;

                            if (!isLast) {
                                // page is raised before the call so that the request parameters
                                // carry the next page number.
                                page++;
                                getTask(false, true);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled results leave the list as it is.
        if (requestCode == REQUEST_EXTEND_SERVICE && resultCode == Activity.RESULT_OK) {
            getTask(true, false);
        }
    }

    private void getTask(boolean isPage, boolean isOnLoadMore) {
        if (isPage) {
            // The pending load-more task is cancelled before the reset. Then page returns to 1 and
            // both flags are cleared, so paging restarts from the first page.
            if (loadMoreTask != null) {
                loadMoreTask.cancel(true);
            }
            taskAdapter.showLoading(false);
            page = 1;
            isLast = false;
            isLoading = false;
            taskList.clear();
            taskAdapter.notifyDataSetChanged();
            binding.rvTask.setVisibility(View.VISIBLE);
            binding.tvNoData.setVisibility(View.GONE);
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        params.put("page", "" + page);
        // The value is "buyer" when the stored type equals buyer, ignoring case; any other stored
        // value is sent as "saller".
        params.put("user_type", PrefsUtil.with(mContext).readString("user_type").equalsIgnoreCase("buyer") ? "buyer" : "saller");
        params.put("limit", "" + limit);

        if (isOnLoadMore) {
            // Posting defers showing the loading row until after the onScrolled callback that
            // called getTask has returned.
            binding.rvTask.post(new Runnable() {
                public void run() {
                    taskAdapter.showLoading(true);
                    taskAdapter.notifyDataSetChanged();
                }
            });

            new ApiCall(mContext, binding.coordinatorlayout, "https://app.example/web/ws/v1.0/service.myserviceusages", params, TaskModel.class, false, new ApiCall.OnResultListener() {
                @Override
                public void onResult(boolean isSuccess, Object object) {
                    try {
                        if (isSuccess) {
                            if (((TaskModel) object).isStatus()) {
                                // For example, with lastPage 3 and page 3, isLast becomes true and
                                // further scrolls send no request.
                                if (((TaskModel) object).getLastPage() <= page) {
                                    isLast = true;
                                }

                                taskAdapter.showLoading(false);
                                isLoading = false;
                                taskList.addAll(((TaskModel) object).getTaskDataItems());
                                taskAdapter.notifyDataSetChanged();
                            } else {
                                // A false status is treated as the end of the list, so paging
                                // stops until the next full reload.
                                isLast = true;
                                isLoading = false;
                                taskAdapter.showLoading(false);
                                taskAdapter.notifyDataSetChanged();
                            }
                        } else {
                            isLast = true;
                            isLoading = false;
                            taskAdapter.showLoading(false);
                            taskAdapter.notifyDataSetChanged();

                            // On failure the result is read as a CommonModel to get the server
                            // message.
                            SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, ((CommonModel) object).getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAsync(AsyncTask task) {
                    // The task is kept so that a later full reload can cancel it.
                    loadMoreTask = task;
                }

                @Override
                public void onCancelled() {

                }
            }, "POST");
        } else {
            // This full-load request passes the llProgress layout to ApiCall as well. isLoading
            // stays false here because the reset already cleared it.
            new ApiCall(mContext, binding.coordinatorlayout, "https://app.example/web/ws/v1.0/service.myserviceusages", params, TaskModel.class, false, binding.layoutProgress.llProgress, new ApiCall.OnResultListener() {
                public void onResult(boolean isSuccess, Object object) {
                    try {
                        if (isSuccess) {
                            if (((TaskModel) object).isStatus()) {
                                if (((TaskModel) object).getLastPage() <= page) {
                                    isLast = true;
                                }
                                taskList.addAll(((TaskModel) object).getTaskDataItems());
                                taskAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On failure the list is replaced by the no-data text carrying the
                            // server message; the next full reload makes the list visible again.
                            binding.rvTask.setVisibility(View.GONE);
                            binding.tvNoData.setVisibility(View.VISIBLE);
                            binding.tvNoData.setText(((CommonModel)object).getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAsync(AsyncTask task) {

                }

                @Override
                public void onCancelled() {

                }
            }, "POST");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mMessageReceiver != null) {
            // Matches the registration in onCreateView, so a recreated view does not leave the old
            // receiver still reloading this fragment.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
        }
    }
}
