/*
 * Binds the partner's ride detail layout and wires its two buttons to LocationUpdateService. Start
 * ride launches the service as a foreground service. The intent's "id" extra is passed as both id
 * and booking_id, and "ride" is passed as both type and workingType. End ride stops the service.
 */
package com.app.wantlist.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.app.wantlist.R;
import com.app.wantlist.databinding.ActivityDeliveryServiceRequestDetailPartnerBinding;
import com.app.wantlist.service.LocationUpdateService;

/**
 * Ride detail of the partner: start ride runs LocationUpdateService for this ride, end ride stops it.
 */
public class DeliveryServiceRequestDetailPartnerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDeliveryServiceRequestDetailPartnerBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_delivery_service_request_detail_partner);
        final String id = getIntent().getStringExtra("id");
        // On Android 8.0 and later, ContextCompat calls startForegroundService, which requires the
        // started service to call startForeground shortly afterwards. On earlier versions it falls
        // back to startService.
        binding.btnStartRide.setOnClickListener(v -> ContextCompat.startForegroundService(this,
                new Intent(this, LocationUpdateService.class).putExtra("id", id).putExtra("booking_id", id)
                        .putExtra("type", "ride").putExtra("workingType", "ride")));
        // The intent names only the component, so this stops the running LocationUpdateService
        // whatever ride it was started for. It does nothing if the service is not running.
        binding.btnEndRide.setOnClickListener(v -> stopService(new Intent(this, LocationUpdateService.class)));
    }
}
