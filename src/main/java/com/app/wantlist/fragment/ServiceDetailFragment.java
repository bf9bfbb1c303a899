/*
 * Fills a read-only service detail screen from the ServiceDataItem held by the shared
 * ServiceDetailModel instance, all at once in onCreateView and with no requests. The user type
 * stored in preferences sets labels and price. Sellers get pay labels and the transportation fees
 * row; for an extended service with an amount, the price shown is net of that amount. Buyers see
 * the rate unchanged. Dates go through Util.formatDate2, minute counts become hh:mm, and city,
 * town and country join into one location line. With no stored item, the layout is returned with
 * its defaults.
 */
package com.app.wantlist.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.app.wantlist.R;
import com.app.wantlist.databinding.FragmentServiceDetailBinding;
import com.app.wantlist.helper.Validator;
import com.app.wantlist.model.ServiceDataItem;
import com.app.wantlist.model.ServiceDetailModel;
import com.app.wantlist.util.PrefsUtil;
import com.app.wantlist.util.Util;

import java.text.ParseException;

public class ServiceDetailFragment extends Fragment {
    private Context mContext;
    private String TAG = "ServiceDetailFragment";
    private FragmentServiceDetailBinding binding;
    private ServiceDetailModel serviceDetailModel;
    private String latitude = "", longitude = "";
    private String userType = "";
    private ServiceDataItem serviceDataItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_service_detail, container, false);
        //set up soft input mode
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Base Activity Context ---------
        mContext = getContext();

        // The data comes from the shared model rather than from fragment arguments, so whatever
        // item it holds when the view is created is what gets shown.
        serviceDetailModel = ServiceDetailModel.getInstance();
        serviceDataItem = serviceDetailModel.getServiceDataItem();

        //Reading preferences ---------
        latitude = PrefsUtil.with(mContext).readString("latitude");
        longitude = PrefsUtil.with(mContext).readString("longitude");
        userType = PrefsUtil.with(mContext).readString("user_type");

        // Only the two cost labels change for sellers; every other user type keeps the layout's
        // wording.
        if (userType.equalsIgnoreCase("seller")) {
            binding.labelTaskCost.setText(R.string.label_task_pay);
            binding.labelExtendCost.setText(R.string.label_extend_request_pay);
        }

        if (serviceDataItem != null) {

            if (!Validator.isEmpty(serviceDetailModel.getServiceDataItem().getServiceStartTime())) {
                // The all-zero timestamp marks a time not yet set, so it is shown as text instead
                // of being passed to the date formatter.
                if (serviceDataItem.getServiceStartTime().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    binding.tvStartTime.setText("Yet to start");
                } else {
                    // If formatting throws a ParseException, the error is printed and tvStartTime
                    // keeps its layout text.
                    try {
                        binding.tvStartTime.setText(Util.formatDate2(serviceDetailModel.getServiceDataItem().getServiceStartTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!Validator.isEmpty(serviceDataItem.getEstimatedServiceDate())) {
                try {
                    binding.tvDeliveryDate.setText(Util.formatDate2(serviceDataItem.getEstimatedServiceDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (!Validator.isEmpty(serviceDetailModel.getServiceDataItem().getServiceEndTime())) {
                if (serviceDataItem.getServiceEndTime().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    binding.tvEndTime.setText("Yet to end");
                } else {
                    binding.tvEndTime.setText(serviceDetailModel.getServiceDataItem().getServiceEndTime());

                    // The raw end time was set just above, so it stays on screen if formatting
                    // throws.
                    try {
                        binding.tvEndTime.setText(Util.formatDate2(serviceDetailModel.getServiceDataItem().getServiceEndTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The user type is read from preferences again here. Only buyer, in any case, takes
            // this branch; every other value, including an empty one, gets the seller view.
            if (PrefsUtil.with(mContext).readString("user_type").equalsIgnoreCase("buyer")) {
                binding.llTransportationFees.setVisibility(View.GONE);

                if (!Validator.isEmpty(serviceDetailModel.getServiceDataItem().getServiceRate())) {
                    binding.tvPrice.setText(serviceDetailModel.getServiceDataItem().getServiceRate());
                }

            } else {
                if (!Validator.isEmpty(serviceDataItem.getAmount())) {
                    binding.tvTransportationFees.setText(serviceDataItem.getAmount());
                }
                binding.llTransportationFees.setVisibility(View.VISIBLE);
                // For an extended service with an amount, sellers see the rate minus the amount,
                // formatted to two decimals. For example, rate "50.00" and amount "10.00" show "40.00".
                if (serviceDataItem.getIsExtended().equalsIgnoreCase("y") && !Validator.isEmpty(serviceDataItem.getAmount())) {
                    if (!Validator.isEmpty(serviceDetailModel.getServiceDataItem().getServiceRate())) {
                        // String.format without a locale follows the device default, so the
                        // decimal separator may differ from the one in the server values.
                        binding.tvPrice.setText(String.format("%.2f", Double.parseDouble(serviceDataItem.getServiceRate()) - Double.parseDouble(serviceDataItem.getAmount())));
                    }
                } else {
                    if (!Validator.isEmpty(serviceDetailModel.getServiceDataItem().getServiceRate())) {
                        binding.tvPrice.setText(serviceDetailModel.getServiceDataItem().getServiceRate());
                    }
                }

            }

            // The hour field holds either text with a colon, shown as is, or a count of minutes
            // turned into hh:mm below.
            if (!Validator.isEmpty(serviceDetailModel.getServiceDataItem().getServiceHour())) {
                if (serviceDetailModel.getServiceDataItem().getServiceHour().contains(":")) {
                    binding.tvHours.setText(serviceDetailModel.getServiceDataItem().getServiceHour());

                } else {
                    // For example, 135 minutes gives 2 hours and 15 minutes, shown as 02:15.
                    int hours = Integer.parseInt(serviceDetailModel.getServiceDataItem().getServiceHour()) / 60; //since both are ints, you get an int
                    int minutes = Integer.parseInt(serviceDetailModel.getServiceDataItem().getServiceHour()) % 60;
                    System.out.printf("%02d:%02d", hours, minutes);
                    binding.tvHours.setText(String.format("%02d:%02d", hours, minutes));
                }
            }
            // Non-empty parts join with commas in city, town, country order, and the empty check
            // keeps a leading comma out; only town and country give Town,Country.
            String address = "";
            if (!TextUtils.isEmpty(serviceDetailModel.getServiceDataItem().getCity())) {
                address += serviceDetailModel.getServiceDataItem().getCity();
            }
            if (!TextUtils.isEmpty(serviceDetailModel.getServiceDataItem().getTown())) {
                address += (TextUtils.isEmpty(address) ? "" : ",") + serviceDetailModel.getServiceDataItem().getTown();
            }
            if (!TextUtils.isEmpty(serviceDetailModel.getServiceDataItem().getCountry())) {
                address += (TextUtils.isEmpty(address) ? "" : ",") + serviceDetailModel.getServiceDataItem().getCountry();
            }
            // With no location parts at all, tvLocation keeps its layout text.
            if (!TextUtils.isEmpty(address)) {
                binding.tvLocation.setText(address);
            }


            // Both extended-request rows are shown only when the flag is y and a request time is
            // present. A y flag with an empty time leaves the rows at their layout visibility.
            if (serviceDataItem.getIsExtendedRequest().equalsIgnoreCase("y")) {
                if (!Validator.isEmpty(serviceDetailModel.getServiceDataItem().getExtendRequestTime())) {

                    // The request time is a count of minutes formatted like the service hours, so
                    // 90 becomes 01:30.
                    int hours = Integer.parseInt(serviceDetailModel.getServiceDataItem().getExtendRequestTime()) / 60; //since both are ints, you get an int
                    int minutes = Integer.parseInt(serviceDetailModel.getServiceDataItem().getExtendRequestTime()) % 60;
                    binding.tvExtendedHours.setText(String.format("%02d:%02d", hours, minutes));
                    binding.tvExtendPrice.setText(serviceDataItem.getExtendRequestCost());
                    binding.llExtendHours.setVisibility(View.VISIBLE);
                    binding.llExtendRequestCost.setVisibility(View.VISIBLE);
                }
            } else {
                binding.llExtendHours.setVisibility(View.GONE);
                binding.llExtendRequestCost.setVisibility(View.GONE);
            }


        }


        return binding.getRoot();
    }


}
