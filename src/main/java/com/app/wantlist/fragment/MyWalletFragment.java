/*
 * Shows the signed-in user's wallet: the balance, a sell button and the first page of payment
 * history. onCreateView builds the history list first, then starts two POST requests through
 * ApiCall, one for the wallet and one for the history. Each request sends the user id read from
 * preferences. Both callbacks write into the shared binding. The history callback appends to
 * transactionHistoryList, the same list the adapter holds, so notifyDataSetChanged redraws it.
 * Tapping sell opens SellCoinActivity for a result, and only a RESULT_OK reply reloads the wallet.
 */
package com.app.wantlist.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.wantlist.R;
import com.app.wantlist.activity.SellCoinActivity;
import com.app.wantlist.activity.WalletMainActivity;
import com.app.wantlist.adapter.WalletTransactionHistoryAdapter;
import com.app.wantlist.databinding.FragmentMyWalletBinding;
import com.app.wantlist.helper.DividerItemDecoration;
import com.app.wantlist.helper.SnackBarMaster;
import com.app.wantlist.helper.Validator;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.model.TransactionHistoryDataItem;
import com.app.wantlist.model.TransactionHistoryModel;
import com.app.wantlist.model.WalletDataItem;
import com.app.wantlist.model.WalletModel;
import com.app.wantlist.network.ApiCall;
import com.app.wantlist.util.PrefsUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MyWalletFragment extends Fragment {
    private Context mContext;
    private String TAG = "MyWalletFragment";
    /**
     * Request code for SellCoinActivity; onActivityResult matches on it to know the wallet should
     * be fetched again.
     */
    private final int REFRESH_WALLET = 100;
    private FragmentMyWalletBinding binding;

    /**
     * The history callbacks set these two flags. isLast marks that the server reported no page
     * after the current one, and isLoading is cleared once a lazy page has arrived or failed.
     */
    private boolean isLast = false;
    private boolean isLoading = false;
    private int totalItemCount;
    private int visibleItemCount;
    private int pastVisibleItems;
    /**
     * page is sent as the requested page number and goes back to 1 whenever the list is cleared;
     * limit is the page size, 10 rows per request.
     */
    private int page = 1, limit = 10;

    /**
     * getDimension returns the vertical_space resource already converted to pixels.
     */
    private float VERTICAL_ITEM_SPACE;
    /**
     * Read from preferences under user_type; the adapter receives whether it equals buyer,
     * ignoring case.
     */
    private String userType = "";

    private WalletTransactionHistoryAdapter transactionHistoryAdapter;
    /**
     * Created once in onCreateView before the adapter, then only cleared and appended to, so the
     * adapter keeps reading the same list object.
     */
    private ArrayList<TransactionHistoryDataItem> transactionHistoryList;
    /**
     * Assigned only when the balance is non-empty and not "0.00", the same case that enables
     * selling.
     */
    private double currentBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, because the root is handed back to the fragment
        // manager at the end of this method.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_wallet, container, false);
        //set up soft input mode
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //dp to px
        VERTICAL_ITEM_SPACE = getResources().getDimension(R.dimen.vertical_space);

        // Base Activity Context ---------
        mContext = getContext();

        //Creating objects ---------
        transactionHistoryList = new ArrayList<>();

        //Reading preferences ---------
        userType = PrefsUtil.with(mContext).readString("user_type");

        //Calling methods ---------
        setTransactionHistoryAdapter();
        // setTransactionHistoryAdapter must run before getTransactionHistory, because a first load
        // clears the list and calls setType and notifyDataSetChanged on the adapter.
        getWallet();
        // clear true and isLazyLoading false select the first-load path: page resets to 1, the
        // list empties, and the adapter receives the type "PH" before the request goes out.
        getTransactionHistory(true, false, "PH");
        return binding.getRoot();
    }

    /**
     * Wires the history RecyclerView to an adapter over transactionHistoryList, with a vertical
     * linear layout, a drawable divider and the default animator.
     */
    private void setTransactionHistoryAdapter() {
        transactionHistoryAdapter = new WalletTransactionHistoryAdapter(mContext, transactionHistoryList, userType.equalsIgnoreCase("buyer"));
        binding.rvHistory.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.divider));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.rvHistory.setLayoutManager(linearLayoutManager);
        binding.rvHistory.setNestedScrollingEnabled(false);
        binding.rvHistory.setHasFixedSize(false);
        binding.rvHistory.setItemAnimator(new DefaultItemAnimator());
        binding.rvHistory.setAdapter(transactionHistoryAdapter);
    }

    /**
     * Requests one page of payment history and appends the returned rows. When clear is true, the
     * request is preceded by a reset of page to 1, an emptied list and type passed to the adapter.
     * The lazy path shows the adapter's loading row and, on failure, sets isLast. The first-load
     * path passes the progress layout, wires See more and, on failure, swaps the list for
     * tvNoData.
     */
    private void getTransactionHistory(boolean clear, boolean isLazyLoading, String type) {
        if (clear) {
            page = 1;
            transactionHistoryList.clear();
            transactionHistoryAdapter.setType(type);
            // Notifying right after clearing stops the list from showing the old rows while the
            // request runs.
            transactionHistoryAdapter.notifyDataSetChanged();
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // All parameters travel as text, so page 1 and limit 10 are sent as "1" and "10".
        params.put("user_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        params.put("page", "" + page);
        params.put("limit", "" + limit);


        if (isLazyLoading) {
            // Posting to the list defers the loading-row change to a later turn of the main
            // thread, so the adapter is not changed in the middle of whatever started this load.
            binding.rvHistory.post(new Runnable() {
                public void run() {
                    transactionHistoryAdapter.showLoading(true);
                    transactionHistoryAdapter.notifyDataSetChanged();
                }
            });
            // This ApiCall form gets no progress view; the adapter's loading row replaces it on
            // this path.
            new ApiCall(mContext,
                    binding.coordinatorlayout,
                    "https://api.example/app_web/ws/v1.0/payment.paymentHistory",
                    params,
                    TransactionHistoryModel.class,
                    false,
                    new ApiCall.OnResultListener() {
                        @Override
                        public void onAsync(AsyncTask mAsyncTask) {
                        }

                        @Override
                        public void onCancelled() {
                        }

                        @Override
                        public void onResult(boolean success, Object result) {
                            // An exception in the callback, including a failed cast of result, is
                            // printed and swallowed, and the views stay as they were.
                            try {
                                if (success) {
                                    TransactionHistoryModel transactionHistoryModel = (TransactionHistoryModel) result;
                                    if (transactionHistoryModel.isStatus()) {
                                        // A lastPage at or below the requested page means nothing
                                        // follows. For example, lastPage 1 with page 1 sets isLast
                                        // and hides See more, while lastPage 3 with page 1 shows
                                        // it.
                                        if (transactionHistoryModel.getLastPage() <= page) {
                                            isLast = true;
                                            binding.tvSeeMore.setVisibility(View.GONE);
                                        } else {
                                            binding.tvSeeMore.setVisibility(View.VISIBLE);
                                        }
                                        // The loading row is removed before the new rows are
                                        // added, so one notify redraws both changes.
                                        transactionHistoryAdapter.showLoading(false);
                                        isLoading = false;
                                        transactionHistoryList.addAll(transactionHistoryModel.getTransactionHistoryDataItems());
                                        transactionHistoryAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // On failure, result is read as a CommonModel to get the
                                    // server message, and isLast stops any further lazy loading.
                                    isLast = true;
                                    isLoading = false;
                                    transactionHistoryAdapter.showLoading(false);
                                    transactionHistoryAdapter.notifyDataSetChanged();
                                    CommonModel falseModel = (CommonModel) result;
                                    SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, falseModel.getMessage());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "POST");


        } else {
            // Unlike the lazy path, this form passes the shared llProgress layout to ApiCall along
            // with the request.
            new ApiCall(mContext,
                    binding.coordinatorlayout,
                    "https://api.example/app_web/ws/v1.0/payment.paymentHistory",
                    params,
                    TransactionHistoryModel.class,
                    false,
                    binding.layoutProgress.llProgress,
                    new ApiCall.OnResultListener() {
                        @Override
                        public void onAsync(AsyncTask mAsyncTask) {
                        }

                        @Override
                        public void onCancelled() {
                        }

                        @Override
                        public void onResult(boolean success, Object result) {
                            try {
                                if (success) {

                                    TransactionHistoryModel transactionHistoryModel = (TransactionHistoryModel) result;
                                    // A false status is ignored: nothing is appended, and See more
                                    // keeps its earlier visibility.
                                    if (transactionHistoryModel.isStatus()) {
                                        if (transactionHistoryModel.getLastPage() <= page) {
                                            isLast = true;
                                            binding.tvSeeMore.setVisibility(View.GONE);
                                        } else {
                                            binding.tvSeeMore.setVisibility(View.VISIBLE);
                                        }
                                        // The listener is set again on each successful first load,
                                        // replacing any earlier one. It acts only when the host is
                                        // WalletMainActivity, which loads the full history screen
                                        // and selects its menu item.
                                        binding.tvSeeMore.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (mContext instanceof WalletMainActivity) {
                                                    ((WalletMainActivity) mContext).loadFragment(new WalletTransactionHistoryFragment(),
                                                            getResources().getString(R.string.nav_transaction_history),
                                                            R.id.menu_trans_history);
                                                }

                                            }
                                        });
                                        transactionHistoryList.addAll(transactionHistoryModel.getTransactionHistoryDataItems());
                                        transactionHistoryAdapter.notifyDataSetChanged();
                                    }


                                } else {
                                    // A failed first load hides the list and See more and shows
                                    // the server message in tvNoData.
                                    CommonModel falseModel = (CommonModel) result;
                                    binding.rvHistory.setVisibility(View.GONE);
                                    binding.tvNoData.setVisibility(View.VISIBLE);
                                    binding.tvNoData.setText(falseModel.getMessage());
                                    binding.tvSeeMore.setVisibility(View.GONE);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "POST");
        }
    }

    /**
     * Fetches the wallet for the stored user id, then shows and stores the balance and sets the
     * sell button; it runs on creation and again after a successful sale.
     */
    private void getWallet() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        new ApiCall(mContext,
                binding.coordinatorlayout,
                "https://api.example/app_web/ws/v1.0/wallet.myWallet",
                params,
                WalletModel.class,
                false,
                binding.layoutProgress.llProgress,
                new ApiCall.OnResultListener() {
                    @Override
                    public void onAsync(AsyncTask mAsyncTask) {
                    }

                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onResult(boolean success, Object result) {
                        try {
                            if (success) {


                                WalletModel walletModel = (WalletModel) result;
                                // A false status or a null data item leaves the balance text and
                                // the button as they were.
                                if (walletModel.getStatus()) {
                                    WalletDataItem walletDataItem = walletModel.getWalletDataItem();
                                    if (walletDataItem != null) {
                                        // The balance is shown and saved under "balance" whatever
                                        // its value. Selling is enabled only for a non-empty
                                        // balance that is not the exact text "0.00" (case
                                        // ignored), and the balance is parsed only on that branch.
                                        binding.tvBalance.setText(walletDataItem.getBalance());
                                        PrefsUtil.with(mContext).write("balance", walletDataItem.getBalance());
                                        if (!Validator.isEmpty(walletDataItem.getBalance()) && !walletDataItem.getBalance().equalsIgnoreCase("0.00")) {
                                            binding.btnSellUnitedCoin.setEnabled(true);
                                            binding.btnSellUnitedCoin.setBackgroundResource(R.drawable.selector_button_gplus_square);
                                            // A balance such as "12.50" is parsed to 12.5 here.
                                            currentBalance = Double.parseDouble(walletDataItem.getBalance());
                                            binding.btnSellUnitedCoin.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(getActivity(), SellCoinActivity.class);
                                                    // Started from the fragment, so the result reaches
                                                    // this fragment's onActivityResult with
                                                    // REFRESH_WALLET.
                                                    startActivityForResult(intent, REFRESH_WALLET);
                                                }
                                            });
                                        } else {
                                            // The zero or empty case disables and greys the
                                            // button.
                                            binding.btnSellUnitedCoin.setEnabled(false);
                                            binding.btnSellUnitedCoin.setBackgroundResource(R.color.colorBlackTransparent2);

                                        }

                                    }

                                }
                            } else {
                                // On failure the server message appears in a short snackbar, and
                                // the balance view keeps its earlier text.
                                CommonModel commonModel = (CommonModel) result;
                                SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, commonModel.getMessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, "POST");


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result, such as a cancelled sale, changes nothing, and the
        // history is never reloaded from here.
        if (requestCode == REFRESH_WALLET && resultCode == Activity.RESULT_OK) {
            getWallet();
        }
    }
}
