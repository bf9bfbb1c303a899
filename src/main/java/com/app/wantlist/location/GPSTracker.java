package com.app.wantlist.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Location from the GPS and network providers. getLocation also subscribes to their next update,
 * which reaches the OnLocationChangeListener on the main thread and ends the subscription.
 */
public class GPSTracker implements LocationListener {

    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 10;
    private static final int REQUEST_LOCATION_SETTINGS = 100;

    public interface OnLocationChangeListener {
        void onLocationChange(Location location);
    }

    private final Context context;
    private final OnLocationChangeListener listener;
    private final LocationManager locationManager;

    public GPSTracker(Context context, OnLocationChangeListener listener) {
        this.context = context;
        this.listener = listener;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** True when the GPS or the network provider is enabled. */
    public boolean canGetLocation() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Last known location of the enabled providers, GPS first; null without one or without permission. */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location location = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                if (location == null) {
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        }
        return location;
    }

    /** Opens the system location settings; the result comes back with request code 100. */
    public void displayLocationSettingsRequest(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS);
    }

    @Override
    public void onLocationChanged(Location location) {
        locationManager.removeUpdates(this);
        listener.onLocationChange(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
