/*
 * Loads one booking from the backend with a POST whose single parameter is booking_id, taken from
 * the intent's "id" extra. On success, the parsed model's service data item is copied into the
 * shared ServiceDetailModel instance, and then the service detail and review form fragments are
 * placed in their containers. On failure, the result's message is shown in a short toast.
 */
package com.app.wantlist.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.wantlist.R;
import com.app.wantlist.fragment.AddReviewFragment;
import com.app.wantlist.fragment.ServiceDetailFragment;
import com.app.wantlist.helper.ToastMaster;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.model.ServiceDetailModel;
import com.app.wantlist.network.ApiCall;

import java.util.LinkedHashMap;

/**
 * Detail of one booking: loads its service from the backend into ServiceDetailModel, then shows the
 * service detail above the review form.
 */
public class BookingDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_detail);
        // The extra may be absent, in which case null is put into the parameter map as it stands.
        final String bookingId = getIntent().getStringExtra("id");
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("booking_id", bookingId);
        new ApiCall(this, null, "https://app.example/web/ws/v1.0/service.bookingdetail", param,
                ServiceDetailModel.class, true, new ApiCall.OnResultListener() {
            @Override
            public void onResult(boolean status, Object result) {
                if (status) {
                    // The data item is stored into the singleton before the fragment transaction
                    // is built, so it is already set when the fragments are created.
                    ServiceDetailModel.getInstance().setServiceDataItem(((ServiceDetailModel) result).getServiceDataItem());
                    // The review fragment gets the same booking id that was sent to the server.
                    // commitAllowingStateLoss lets the transaction run even if the callback
                    // arrives after the activity has saved its state, where a plain commit would
                    // throw IllegalStateException.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fl_service_detail, new ServiceDetailFragment())
                            .replace(R.id.fl_add_review, new AddReviewFragment(bookingId))
                            .commitAllowingStateLoss();
                } else {
                    // On a false status, the result is cast to CommonModel; any other result type
                    // would throw ClassCastException here.
                    ToastMaster.showToastShort(BookingDetailActivity.this, ((CommonModel) result).getMessage());
                }
            }

            @Override
            public void onAsync(android.os.AsyncTask asyncTask) {
            }

            @Override
            public void onCancelled() {
            }
        }, "POST");
    }
}
