/*
 * Shows the user's history rows in a paged list, fetched by POST from one of three endpoints
 * picked with a spinner. The list and its scroll listener are set up before the spinner, and each
 * selection cancels the last stored request task, sets url, and calls getTransactionHistory as a
 * new call that resets paging and loads page 1 behind a full-screen progress view. Scrolling to
 * the end bumps page and calls it again as load-more, which shows an inline loading row instead.
 * page, isLast, isLoading, url and the list the adapter is built over are shared by these paths,
 * and asyncHistory holds whichever request task reported itself last.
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
import com.app.wantlist.databinding.FragmentWalletTransactionHistoryBinding;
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

public class WalletTransactionHistoryFragment extends Fragment {
    private String TAG = "WalletTransactionHistoryFragment";
    private FragmentWalletTransactionHistoryBinding binding;
    private float VERTICAL_ITEM_SPACE;
    /**
     * isLast stops further page requests once a load-more reports the end or fails; isLoading
     * blocks a second load-more while one is pending.
     */
    private boolean isLast = false, isLoading = false;
    private Context mContext;
    private WalletTransactionHistoryAdapter transactionHistoryAdapter;
    /**
     * page is the 1-based page index sent with each request; limit is the page size sent with it.
     */
    private int page = 1, limit = 10;
    private ArrayList<TransactionHistoryDataItem> transactionHistoryList;
    private double currentBalance;
    private List<String> transactionTypeList;
    private String[] transactionTypeArray;
    /**
     * Endpoint for the next request, overwritten on each spinner selection and reused by
     * load-more.
     */
    private String url = "https://api.shop.example/app_web/ws/v1.0/payment.paymentHistory";
    private String userType = "";
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    /**
     * Task of the most recent request of either kind, set through onAsync and cancelled on the
     * next spinner selection.
     */
    private AsyncTask asyncHistory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_wallet_transaction_history, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mContext = getContext();
        // Read before the adapter is built, since its constructor takes a buyer flag derived from
        // this value.
        userType = PrefsUtil.with(mContext).readString("user_type");
        VERTICAL_ITEM_SPACE = getResources().getDimension(R.dimen.vertical_space);
        transactionHistoryList = new ArrayList<TransactionHistoryDataItem>();
        // Built before the spinner so the adapter exists whenever the spinner listener calls
        // getTransactionHistory.
        setTransactionHistoryAdapter();
        setTransactionTypeAdapter();
        return binding.getRoot();
    }

    // set spinner data for transaction type
    private void setTransactionTypeAdapter() {
        transactionTypeArray = getResources().getStringArray(R.array.transaction_type);
        transactionTypeList = new ArrayList<String>(Arrays.asList(transactionTypeArray));
        SpinnerAdapter spinnerTransactionTypeAdapter = new SpinnerAdapter(mContext, transactionTypeList);
        binding.spinnerTransactionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both request listeners store their task in asyncHistory, so this cancels
                // whichever request reported last, first page or load-more.
                if (asyncHistory != null)
                    asyncHistory.cancel(true);
                // Only positions 0, 1 and 2 map to an endpoint and type code; e.g. position 0 sets
                // the first endpoint and passes "DH".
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
        // Built over transactionHistoryList; rows change only by editing that list and calling
        // notifyDataSetChanged.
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
                    // End of list means first visible position plus attached child count reaches
                    // the item count; e.g. 4 + 6 >= 10 triggers a load.
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (!isLoading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // Set before the isLast check, so after the last page further scrolls
                        // request nothing until a new call clears it.
                        isLoading = true;
                        if (!isLast) {
                            // Bumped before the call because the request reads the page field; the
                            // adapter's type is passed back only to fill the parameter.
                            page++;
                            getTransactionHistory(false, true, transactionHistoryAdapter.getType());
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches one page from the current url; isNewCall resets state first, and isLoadMore chooses
     * the inline loading row and snackbar over the progress view and no-data text.
     */
    private void getTransactionHistory(boolean isNewCall, boolean isLoadMore, String txnType) {
        // A new call resets page, flags, rows, the loading row and the no-data text. txnType
        // takes effect only here.
        if (isNewCall) {
            page = 1;
            isLast = false;
            isLoading = false;
            transactionHistoryList.clear();
            binding.rvHistory.setVisibility(View.VISIBLE);
            binding.tvNoData.setVisibility(View.GONE);
            transactionHistoryAdapter.setType(txnType);
            transactionHistoryAdapter.showLoading(false);
            transactionHistoryAdapter.notifyDataSetChanged();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // user_id comes from preferences as an int and is sent as text with page and limit, in
        // insertion order.
        params.put("user_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        params.put("page", "" + page);
        params.put("limit", "" + limit);
        if (isLoadMore) {
            // Posted to the view's queue because this runs from inside onScrolled, where
            // RecyclerView rejects adapter change notifications.
            binding.rvHistory.post(new Runnable() {
                @Override
                public void run() {
                    transactionHistoryAdapter.showLoading(true);
                    transactionHistoryAdapter.notifyDataSetChanged();
                }
            });

            // No progress view is passed here, so the adapter's loading row is the only indicator.
            new ApiCall(mContext, binding.coordinatorlayout, url, params, TransactionHistoryModel.class, false, new ApiCall.OnResultListener() {
                @Override
                public void onResult(boolean isSuccess, Object object) {
                    try {
                        if (isSuccess) {
                            TransactionHistoryModel transactionHistoryModel = (TransactionHistoryModel) object;
                            if (transactionHistoryModel.isStatus()) {
                                // A page at or past lastPage ends paging; e.g. lastPage 2 with
                                // page 2 sets isLast.
                                if (transactionHistoryModel.getLastPage() <= page)
                                    isLast = true;
                                transactionHistoryAdapter.showLoading(false);
                                isLoading = false;
                                transactionHistoryList.addAll(transactionHistoryModel.getTransactionHistoryDataItems());
                                transactionHistoryAdapter.notifyDataSetChanged();
                            } else {
                                // A false status ends paging and clears isLoading, keeping the
                                // rows already shown.
                                isLast = true;
                                isLoading = false;
                                transactionHistoryAdapter.showLoading(false);
                                transactionHistoryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On failure the object is cast to CommonModel for its message, and
                            // paging stops until a new call.
                            isLast = true;
                            isLoading = false;
                            transactionHistoryAdapter.showLoading(false);
                            transactionHistoryAdapter.notifyDataSetChanged();
                            CommonModel commonModel = (CommonModel) object;
                            SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, commonModel.getMessage());
                        }
                    } catch (Exception e) {
                        // Exceptions, such as a failed cast, are only logged; earlier state
                        // changes are kept.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAsync(AsyncTask asyncTask) {
                    // Stored so the next spinner selection can cancel this request.
                    asyncHistory = asyncTask;
                }

                @Override
                public void onCancelled() {

                }

            }, "POST");
        } else {
            // The first page passes the progress layout, which drives the full-screen loading view
            // for this request.
            new ApiCall(mContext, binding.coordinatorlayout, url, params, TransactionHistoryModel.class, false, binding.layoutProgress.llProgress, new ApiCall.OnResultListener() {
                @Override
                public void onResult(boolean isSuccess, Object object) {
                    try {
                        if (isSuccess) {
                            TransactionHistoryModel transactionHistoryModel = (TransactionHistoryModel) object;
                            // The first page does not compare against lastPage, so paging ends
                            // only when a later load-more reports the end or fails.
                            if (transactionHistoryModel.isStatus()) {
                                transactionHistoryList.addAll(transactionHistoryModel.getTransactionHistoryDataItems());
                                transactionHistoryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On failure the list is hidden and the server's message shown in its
                            // place.
                            CommonModel commonModel = (CommonModel) object;
                            binding.rvHistory.setVisibility(View.GONE);
                            binding.tvNoData.setVisibility(View.VISIBLE);
                            binding.tvNoData.setText(commonModel.getMessage());
                        }

                    } catch (Exception e) {
                        // Exceptions are only logged, leaving the view as it was before.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAsync(AsyncTask asyncTask) {
                    // Stored too, so a spinner selection made while the first page loads cancels
                    // that request.
                    asyncHistory = asyncTask;
                }

                @Override
                public void onCancelled() {

                }
            }, "POST");
        }
    }
}
