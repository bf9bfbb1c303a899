/*
 * Shows the signed-in user's history rows in a paged list, fetched by POST from one of three
 * endpoints chosen with a spinner. Each spinner selection sets the url field and calls
 * getTransactionHistory as a new call, which resets paging and loads page 1 behind the full-screen
 * progress view. Scrolling to the end bumps page and calls it again as load-more, which shows an
 * inline loading row and reuses the type stored on the adapter. These paths share page, isLast,
 * isLoading, url and transactionHistoryList, the list the adapter is built over, so each result is
 * appended to that list and the adapter is notified.
 */
package com.app.wantlist.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.R;
import com.app.wantlist.adapter.SpinnerAdapter;
import com.app.wantlist.adapter.WalletTransactionHistoryAdapter;
import com.app.wantlist.databinding.FragmentTransactionHistoryBinding;
import com.app.wantlist.helper.DividerItemDecoration;
import com.app.wantlist.helper.SnackBarMaster;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.model.TransactionHistoryDataItem;
import com.app.wantlist.model.TransactionHistoryModel;
import com.app.wantlist.network.ApiCall;
import com.app.wantlist.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class TransactionHistoryFragment extends Fragment {
    private String TAG = "TransactionHistoryFragment";
    private FragmentTransactionHistoryBinding binding;
    private float VERTICAL_ITEM_SPACE;
    /**
     * isLast stops further page requests once the server reports no more pages or a load fails;
     * isLoading keeps the scroll listener from starting a second load-more while one is pending.
     */
    private boolean isLast = false, isLoading = false;
    private Context mContext;
    private WalletTransactionHistoryAdapter transactionHistoryAdapter;
    /**
     * page is the 1-based page index sent with each request and is bumped before each load-more;
     * limit is the page size sent with it.
     */
    private int page = 1, limit = 10;
    private ArrayList<TransactionHistoryDataItem> transactionHistoryList;
    private double currentBalance;
    private List<String> transactionTypeList;
    private String[] transactionTypeArray;
    /**
     * Endpoint for the next request; the spinner overwrites it on each selection, so load-more
     * pages come from whichever endpoint was chosen last.
     */
    private String url = "https://api.shop.example/app_web/ws/v1.0/payment.paymentHistory";
    private String userType = "";
    /**
     * Scratch values from the latest scroll-down check, used only for the end-of-list test.
     */
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    /**
     * Task of the latest load-more request, handed back through onAsync so a new call can cancel
     * it before starting over.
     */
    private AsyncTask loadMoreTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transaction_history, container, false);
        // Pan the window instead of resizing it when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        VERTICAL_ITEM_SPACE = getResources().getDimension(R.dimen.vertical_space);
        transactionHistoryList = new ArrayList<TransactionHistoryDataItem>();
        mContext = getContext();
        // Read before the adapter is built, since its constructor takes a buyer flag derived from
        // this value by a case-insensitive match.
        userType = PrefsUtil.with(mContext).readString("user_type");
        setUpToolBar();
        // The spinner is wired before the list adapter exists. The first load comes from the
        // spinner's initial selection, which arrives after layout, by which time
        // setTransactionHistoryAdapter has run.
        setTransactionTypeAdapter();
        setTransactionHistoryAdapter();
        return binding.getRoot();
    }

    private void setUpToolBar() {
        binding.tbView.tvTitle.setText(R.string.title_transaction_history);
    }

    // set spinner data for transaction type
    private void setTransactionTypeAdapter() {
        // The labels come from a resource array, but the listener maps only positions 0, 1 and 2
        // to endpoints, so any other position fires no request.
        transactionTypeArray = getResources().getStringArray(R.array.transaction_type);
        transactionTypeList = new ArrayList<String>(Arrays.asList(transactionTypeArray));
        SpinnerAdapter spinnerTransactionTypeAdapter = new SpinnerAdapter(mContext, transactionTypeList);
        binding.spinnerTransactionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection picks the endpoint and type code for that position and starts
                // over from page 1; e.g. position 2 sets the third endpoint and passes "RH", which
                // getTransactionHistory stores on the adapter.
                switch (position) {
                    case 0:
                        url = "https://api.shop.example/app_web/ws/v1.0/deposit.depositHistory";
                        getTransactionHistory(true, false, "DH");
                        break;

                    case 1:
                        url = "https://api.shop.example/app_web/ws/v1.0/payment.paymentHistory";
                        getTransactionHistory(true, false, "PH");
                        break;

                    case 2:
                        url = "https://api.shop.example/app_web/ws/v1.0/redeem.redeemHistory";
                        getTransactionHistory(true, false, "RH");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.spinnerTransactionType.setAdapter(spinnerTransactionTypeAdapter);
    }

    private void setTransactionHistoryAdapter() {
        // Built over transactionHistoryList; the rest of this class changes the rows only by
        // editing that list and calling notifyDataSetChanged.
        transactionHistoryAdapter = new WalletTransactionHistoryAdapter(mContext, transactionHistoryList, userType.equalsIgnoreCase("buyer"));
        binding.rvHistory.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.rvHistory.setLayoutManager(linearLayoutManager);
        binding.rvHistory.setNestedScrollingEnabled(false);
        binding.rvHistory.setHasFixedSize(false);
        binding.rvHistory.setItemAnimator(new DefaultItemAnimator());
        binding.rvHistory.setAdapter(transactionHistoryAdapter);

        binding.rvHistory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    // The end is reached when the first visible position plus the attached child
                    // count reaches the item count; e.g. first visible 5, 6 children and 11 items
                    // gives 11 >= 11, which triggers a load.
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (!isLoading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // isLoading is set before the isLast check, so once the last page is
                        // known, further scrolls request nothing until a new call clears the flag.
                        isLoading = true;
                        if (!isLast) {
                            // The page is bumped before the call because the request reads the
                            // page field for its params; the adapter's type is passed back only to
                            // fill the parameter, since load-more does not apply it.
                            page++;
                            getTransactionHistory(false, true, transactionHistoryAdapter.getType());
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches one page from the current url for the stored user id; isNewCall resets state first,
     * and isLoadMore picks the inline loading row and failure snackbar over the full-screen
     * progress view and no-data text.
     */
    private void getTransactionHistory(boolean isNewCall, boolean isLoadMore, String txnType) {
        // A new call restarts paging: a pending load-more cancelled, page 1, flags cleared, rows
        // and loading row removed, the no-data text hidden. txnType is applied only here, and
        // load-more passes the adapter's current type back in.
        if (isNewCall) {
            if (loadMoreTask != null) loadMoreTask.cancel(true);
            page = 1;
            isLast = false;
            isLoading = false;
            transactionHistoryList.clear();
            transactionHistoryAdapter.showLoading(false);
            binding.rvHistory.setVisibility(View.VISIBLE);
            binding.tvNoData.setVisibility(View.GONE);
            transactionHistoryAdapter.setType(txnType);
            transactionHistoryAdapter.notifyDataSetChanged();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // user_id is read from preferences as an int on each call and sent as text, followed by
        // page and limit in insertion order.
        params.put("user_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        params.put("page", "" + page);
        params.put("limit", "" + limit);
        if (isLoadMore) {
            // Showing the loading row is posted to the view's queue because this path runs from
            // inside onScrolled, where RecyclerView rejects adapter change notifications.
            binding.rvHistory.post(new Runnable() {
                @Override
                public void run() {
                    transactionHistoryAdapter.showLoading(true);
                    transactionHistoryAdapter.notifyDataSetChanged();
                }
            });

            // This variant passes no progress view, so the adapter's loading row is the only
            // indicator; onAsync hands back its task for later cancellation.
            new ApiCall(mContext, binding.coordinatorlayout, url, params, TransactionHistoryModel.class, false, new ApiCall.OnResultListener() {
                @Override
                public void onResult(boolean isSuccess, Object object) {
                    try {
                        if (isSuccess) {
                            TransactionHistoryModel transactionHistoryModel = (TransactionHistoryModel) object;
                            if (transactionHistoryModel.isStatus()) {
                                // A page at or past lastPage marks the end; e.g. lastPage 3 with
                                // page 3 sets isLast, while page 2 leaves more to fetch.
                                if (transactionHistoryModel.getLastPage() <= page)
                                    isLast = true;
                                transactionHistoryAdapter.showLoading(false);
                                isLoading = false;
                                transactionHistoryList.addAll(transactionHistoryModel.getTransactionHistoryDataItems());
                                transactionHistoryAdapter.notifyDataSetChanged();
                            } else {
                                // A false status ends paging and clears isLoading while keeping
                                // the rows already shown.
                                isLast = true;
                                isLoading = false;
                                transactionHistoryAdapter.showLoading(false);
                                transactionHistoryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On failure the object is cast to CommonModel to show its message;
                            // paging stays stopped until a new call resets isLast.
                            isLast = true;
                            isLoading = false;
                            transactionHistoryAdapter.showLoading(false);
                            transactionHistoryAdapter.notifyDataSetChanged();
                            CommonModel commonModel = (CommonModel) object;
                            SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, commonModel.getMessage());
                        }
                    } catch (Exception e) {
                        // Any exception here, such as a failed cast, is only logged; state changed
                        // before it is kept as is.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAsync(AsyncTask asyncTask) {
                    loadMoreTask = asyncTask;
                }

                @Override
                public void onCancelled() {

                }

            }, "POST");
        } else {
            // The first page passes the progress layout to the request, which drives the
            // full-screen loading view; this task is not stored, so only load-more tasks can be
            // cancelled.
            new ApiCall(mContext, binding.coordinatorlayout, url, params, TransactionHistoryModel.class, false, binding.layoutProgress.llProgress, new ApiCall.OnResultListener() {
                @Override
                public void onResult(boolean isSuccess, Object object) {
                    try {
                        if (isSuccess) {
                            TransactionHistoryModel transactionHistoryModel = (TransactionHistoryModel) object;
                            if (transactionHistoryModel.isStatus()) {
                                // isLast is set from the first page as well, so a single-page
                                // result disables load-more at once; e.g. lastPage 1 with page 1.
                                if (transactionHistoryModel.getLastPage() <= page)
                                    isLast = true;
                                transactionHistoryList.addAll(transactionHistoryModel.getTransactionHistoryDataItems());
                                transactionHistoryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On failure the list is hidden and the server's message is shown in
                            // its place.
                            CommonModel commonModel = (CommonModel) object;
                            binding.rvHistory.setVisibility(View.GONE);
                            binding.tvNoData.setVisibility(View.VISIBLE);
                            binding.tvNoData.setText(commonModel.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAsync(AsyncTask asyncTask) {
                }

                @Override
                public void onCancelled() {

                }
            }, "POST");
        }
    }
}
