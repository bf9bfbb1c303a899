/*
 * Collects a star rating and a written review for one booking and posts them to the review
 * service. The booking id comes from the fragment arguments. The service id is read from the
 * ServiceDetailModel singleton, so that model must already hold the service item before this view
 * is created. Tapping submit runs validation first, and only valid input hides the keyboard and
 * sends the request. On a positive status the form is reset and a local "review" broadcast
 * carrying "reviewAdded" is sent; otherwise the server message appears in a snackbar.
 */
package com.app.wantlist.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.wantlist.R;
import com.app.wantlist.databinding.FragmentAddReviewBinding;
import com.app.wantlist.helper.SnackBarMaster;
import com.app.wantlist.helper.ToastMaster;
import com.app.wantlist.helper.Validator;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.model.ServiceDataItem;
import com.app.wantlist.model.ServiceDetailModel;
import com.app.wantlist.network.ApiCall;
import com.app.wantlist.util.PrefsUtil;
import com.app.wantlist.util.Util;
import com.app.wantlist.watcher.ErrorWatcher;

import java.util.LinkedHashMap;

public class AddReviewFragment extends Fragment {

    private FragmentAddReviewBinding binding;
    private String TAG = "AddReviewFragment";
    private Context mContext;
    private ServiceDetailModel serviceDetailModel;
    private ServiceDataItem serviceDataItem;
    private String bookingId;

    public AddReviewFragment() {
    }

    // The booking id travels in the arguments, so it survives when the system recreates the
    // fragment through the no-argument constructor.
    public AddReviewFragment(String bookingId) {
        Bundle args = new Bundle();
        args.putString("booking_id", bookingId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the id that the one-argument constructor stored under "booking_id"; submitReview
        // sends it unchanged.
        bookingId = getArguments().getString("booking_id");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_review, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mContext = getContext();

        // The service item is taken from the shared singleton once, at view creation, and
        // submitReview later reads its service id.
        serviceDetailModel = ServiceDetailModel.getInstance();
        serviceDataItem = serviceDetailModel.getServiceDataItem();

        initErrorListener();

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInputValid()) {
                    Util.hideKeyboard(getActivity());
                    submitReview();
                }
            }
        });

        return binding.getRoot();
    }

    private void initErrorListener() {
        // ErrorWatcher is tied to the review input layout, the same layout that isInputValid marks
        // with an error.
        binding.etReview.addTextChangedListener(new ErrorWatcher(binding.tilReview));
    }

    /**
     * Both checks always run, with no early return, so a missing review and a missing rating are
     * both reported on one tap: empty text sets the field error, and a rating of zero or less
     * shows a toast.
     */
    private boolean isInputValid() {
        boolean valid = true;

        if (Validator.isEmpty(binding.etReview.getText().toString())) {
            valid = false;

            binding.tilReview.setErrorEnabled(true);
            binding.tilReview.setError(getString(R.string.error_enter_review));
        }

        if (binding.rbRating.getRating() <= 0) {
            valid = false;

            ToastMaster.showToastShort(mContext, mContext.getResources().getString(R.string.error_select_rating));
        }

        return valid;
    }

    private void submitReview() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The user id is stored as an int and turned into text by concatenation, for example 42
        // becomes "42".
        params.put("user_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        params.put("service_id", serviceDataItem.getServiceId());
        params.put("booking_id", bookingId);
        // The rating is a float, so the text keeps a decimal part, for example 4 is sent as "4.0"
        // and 3.5 as "3.5".
        params.put("rating", "" + binding.rbRating.getRating());
        params.put("review", binding.etReview.getText().toString().trim());

        new ApiCall(mContext, binding.coordinatorlayout, "https://app.example/web/ws/v1.0/service.addServiceReview", params, CommonModel.class, true, new ApiCall.OnResultListener() {
            @Override
            public void onResult(boolean isSuccess, Object object) {
                try {
                    // A failed cast or a null result throws inside the try block and is only
                    // printed, with no message shown to the user.
                    if (((CommonModel) object).isStatus()) {
                        ToastMaster.showToastShort(mContext, ((CommonModel) object).getMessage());

                        // Clearing both fields makes isInputValid fail until the user enters a new
                        // review, so repeated taps cannot resend the same one.
                        binding.etReview.setText("");
                        binding.rbRating.setRating(0);

                        sendBroadcast();
                    } else {
                        SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, ((CommonModel) object).getMessage());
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

    /**
     * Receivers must filter on the "review" action to get this; MyTaskFragment listens on
     * "service" and does not receive it.
     */
    private void sendBroadcast() {
        Intent intent = new Intent("review");
        intent.putExtra("message", "reviewAdded");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
