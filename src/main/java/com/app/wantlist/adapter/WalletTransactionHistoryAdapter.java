/*
 * Feeds a RecyclerView with wallet transaction rows followed by one footer row that holds a
 * progress bar. Each row's sign, currency icon and color come from the adapter's type string and,
 * for PH and TH, from the item's transaction type. The other fields come straight from the item,
 * with the no_data string when a value is empty. The type must be set before rows are bound, and
 * showLoading only records whether the footer spinner shows. The adapter keeps the caller's list
 * itself rather than a copy, so changes to that list appear once the caller notifies the adapter.
 */
package com.app.wantlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.wantlist.R;
import com.app.wantlist.databinding.FooterLoaderBinding;
import com.app.wantlist.databinding.RowWalletTransactionHistoryBinding;
import com.app.wantlist.helper.Validator;
import com.app.wantlist.model.TransactionHistoryDataItem;
import com.app.wantlist.util.Util;

import java.util.ArrayList;

public class WalletTransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the footer row; plain rows get RecyclerView.Adapter's default type 0, so the
     * two never collide.
     */
    public static final int VIEW_TYPE_LOADER = 2;
    private Context mContext;
    private Activity mActivity;
    private ArrayList<TransactionHistoryDataItem> transactionHistoryList;
    /**
     * Whether the footer's progress bar is visible; it is read only when the footer row is bound.
     */
    private boolean showLoader = false;
    /**
     * When false, the admin fee label and value stay hidden even for items that carry a fee.
     */
    private boolean showAdminFee = false;


    /**
     * Picks the sign and color scheme in onBindViewHolder; it is compared case-insensitively
     * against PH, TH and RH, so it must not be null once rows bind.
     */
    private String type;

    public WalletTransactionHistoryAdapter(Context mContext, ArrayList<TransactionHistoryDataItem> transactionHistoryList, boolean showAdminFee) {
        this.mContext = mContext;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.mActivity = (Activity) mContext;
        this.transactionHistoryList = transactionHistoryList;
        this.showAdminFee = showAdminFee;
    }

    public void setType(String type) {
        this.type = type;
        // Rebinds every visible row so the new sign and color scheme shows at once.
        this.notifyDataSetChanged();
    }
    public String getType() {
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The footer position gets the loader layout; every other view type gets a transaction
        // row.
        if (viewType == VIEW_TYPE_LOADER) {
            FooterLoaderBinding footerLoaderBinding = DataBindingUtil.inflate(layoutInflater, R.layout.footer_loader, parent, false);
            return new LoaderViewHolder(footerLoaderBinding);
        } else {
            RowWalletTransactionHistoryBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.row_wallet_transaction_history, parent, false);
            return new MyViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LoaderViewHolder) {
            LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
            // Visibility is set in both branches because footer holders are recycled and would
            // otherwise keep an earlier state.
            if (showLoader) {
                loaderViewHolder.footerLoaderBinding.pbFooter.setVisibility(View.VISIBLE);
            } else {
                loaderViewHolder.footerLoaderBinding.pbFooter.setVisibility(View.GONE);
            }
        } else if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Here the position is always below the list size, since the position equal to the
            // size maps to the loader view type.
            final TransactionHistoryDataItem transactionHistoryDataItem = transactionHistoryList.get(position);

            // PH and TH both show + in green for credit items and - in black for anything else; RH
            // always shows - in black; any other type always shows + in green. Example: type th
            // with a CREDIT item matches TH and credit case-insensitively, giving + and the green
            // currency icon.
            if (type.equalsIgnoreCase("PH")) {
                if (transactionHistoryDataItem.getTransactionType().equalsIgnoreCase("credit")) {
                    myViewHolder.binding.tvSign.setText("+");
                    myViewHolder.binding.tvAmount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_currency_green_big,
                            0,
                            0, 0);
                    myViewHolder.binding.tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                    myViewHolder.binding.tvSign.setTextColor(mContext.getResources().getColor(R.color.colorGreen));

                } else {
                    myViewHolder.binding.tvSign.setText("-");
                    myViewHolder.binding.tvAmount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_currency_black,
                            0,
                            0, 0);
                    myViewHolder.binding.tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorBlack1));
                    myViewHolder.binding.tvSign.setTextColor(mContext.getResources().getColor(R.color.colorBlack1));
                }
            } else if (type.equalsIgnoreCase("TH")) {
                if (transactionHistoryDataItem.getTransactionType().equalsIgnoreCase("credit")) {
                    myViewHolder.binding.tvSign.setText("+");
                    myViewHolder.binding.tvAmount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_currency_green_big,
                            0,
                            0, 0);
                    myViewHolder.binding.tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                    myViewHolder.binding.tvSign.setTextColor(mContext.getResources().getColor(R.color.colorGreen));

                } else {
                    myViewHolder.binding.tvSign.setText("-");
                    myViewHolder.binding.tvAmount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_currency_black,
                            0,
                            0, 0);
                    myViewHolder.binding.tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorBlack1));
                    myViewHolder.binding.tvSign.setTextColor(mContext.getResources().getColor(R.color.colorBlack1));
                }
            } else if (type.equalsIgnoreCase("RH")) {

                myViewHolder.binding.tvSign.setText("-");
                myViewHolder.binding.tvAmount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_currency_black,
                        0,
                        0, 0);
                myViewHolder.binding.tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorBlack1));
                myViewHolder.binding.tvSign.setTextColor(mContext.getResources().getColor(R.color.colorBlack1));

            } else {
                myViewHolder.binding.tvSign.setText("+");
                myViewHolder.binding.tvAmount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_currency_green_big,
                        0,
                        0, 0);
                myViewHolder.binding.tvAmount.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
                myViewHolder.binding.tvSign.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
            }

            // Label and value are toggled together; the else branch matters because a recycled row
            // may still show a fee from an earlier item.
            if (!Validator.isEmpty(transactionHistoryDataItem.getAdminFee()) && showAdminFee) {
                myViewHolder.binding.tvAdminFee.setText(transactionHistoryDataItem.getAdminFee());
                myViewHolder.binding.tvAdminFee.setVisibility(View.VISIBLE);
                myViewHolder.binding.labelAdminFee.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.binding.tvAdminFee.setVisibility(View.GONE);
                myViewHolder.binding.labelAdminFee.setVisibility(View.GONE);
            }
            // Each text field falls back to the no_data string when empty, so a recycled row never
            // keeps an earlier item's text.
            if (!Validator.isEmpty(transactionHistoryDataItem.getTransactionId())) {
                myViewHolder.binding.tvTransactionId.setText(transactionHistoryDataItem.getTransactionId());
            } else {
                myViewHolder.binding.tvTransactionId.setText(mContext.getResources().getString(R.string.no_data));
            }

            if (!Validator.isEmpty(transactionHistoryDataItem.getCoins())) {
                myViewHolder.binding.tvAmount.setText(transactionHistoryDataItem.getCoins());
            } else {
                myViewHolder.binding.tvAmount.setText(mContext.getResources().getString(R.string.no_data));
            }
            if (!Validator.isEmpty(transactionHistoryDataItem.getDate())) {
                myViewHolder.binding.tvDate.setText(Util.convertDateToDate(transactionHistoryDataItem.getDate()));
            } else {
                myViewHolder.binding.tvDate.setText(mContext.getResources().getString(R.string.no_data));
            }
        }
    }

    /**
     * Only stores the flag; nothing is notified here, so the footer changes only when it is next
     * bound.
     */
    public void showLoading(boolean status) {
        showLoader = status;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows. Otherwise one position is added for the footer: an empty list
        // gives 1, the footer alone, and a list of 3 gives 4, with positions 0 to 2 as rows and 3
        // as the footer.
        if (transactionHistoryList == null) {
            return 0;
        }
        if (transactionHistoryList.size() == 0) {
            return 1;
        }
        return transactionHistoryList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position one past the last item is the footer; with an empty list that is position
        // 0.
        if (position == transactionHistoryList.size()) {
            return VIEW_TYPE_LOADER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id belongs to a slot, not to an item.
        return position;
    }

    /**
     * Holds the row binding; its constructor is private, so only this adapter creates it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private RowWalletTransactionHistoryBinding binding;

        private MyViewHolder(RowWalletTransactionHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the footer binding whose pbFooter is shown or hidden from showLoader.
     */
    private class LoaderViewHolder extends RecyclerView.ViewHolder {
        FooterLoaderBinding footerLoaderBinding;

        private LoaderViewHolder(FooterLoaderBinding footerLoaderBinding) {
            super(footerLoaderBinding.getRoot());
            this.footerLoaderBinding = footerLoaderBinding;
        }
    }


}
