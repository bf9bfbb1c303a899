/*
 * Runs a foreground service that reports the device's position for one ride to a backend
 * location-update endpoint. onStartCommand reads the ride's ids from the intent, takes one
 * immediate fix and sends it if a location is available, promotes the service to the foreground,
 * and then posts a runnable that repeats every minute. Each tick builds a GPSTracker whose change
 * callback sends fresh coordinates through updateLocation. If location access is unavailable, the
 * tick posts a notification, sets cancelService and stops the service. The ride fields and
 * coordinates are shared between the start command, the runnable and updateLocation, and
 * cancelService is the flag that ends the loop.
 */
package com.app.wantlist.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.app.wantlist.R;
import com.app.wantlist.activity.PartnerMainActivity;
import com.app.wantlist.location.GPSTracker;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.network.ApiCall;

import java.util.LinkedHashMap;

public class LocationUpdateService extends Service {

    /**
     * Delay between ticks in milliseconds: 30 * 2 * 1000 = 60000, so one minute.
     */
    private static final int INTERVAL = 30 * 2 * 1000;
    private Context mContext;
    /**
     * Last coordinates as decimal strings taken from Location. They are empty until a fix arrives,
     * and updateLocation sends whatever they hold at call time.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * The runnable reposts itself only while this is false. The start-command fix is also skipped
     * when it is true.
     */
    private boolean cancelService = false;
    /**
     * Each start command overwrites this from the "type" extra, so "ride" holds only until then.
     * It goes into every notification's tap intent.
     */
    private String type = "ride";
    /**
     * Sent as order_id by updateLocation.
     */
    private String id = "";
    /**
     * Passed as the "id" extra of the notification tap intent.
     */
    private String bookingId = "";
    /**
     * Sent as the "type" field of each location update.
     */
    private String workingType = "";
    /**
     * Runs the polling loop. A new start command drops the pending tick of the previous one, so
     * only one loop runs.
     */
    private final Handler handler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = LocationUpdateService.this;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Every start command replaces all four ride fields, and a missing extra makes the field
        // null.
        id = intent.getStringExtra("id");
        bookingId = intent.getStringExtra("booking_id");
        type = intent.getStringExtra("type");
        workingType = intent.getStringExtra("workingType");
        Log.e("onStartCommand: ", bookingId);
        if(!cancelService){
            // One-off fix before the loop starts. This listener is empty, so only the location
            // returned by getLocation is used, and it is sent at once rather than a minute later.
            final GPSTracker gpsTracker = new GPSTracker(getApplicationContext(), new GPSTracker.OnLocationChangeListener() {
                @Override
                public void onLocationChange(Location location) {

                }
            });
            if (gpsTracker.canGetLocation()) {
                Location location = gpsTracker.getLocation();
                if (location != null) {
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                    updateLocation();
                    Log.e("LocationUpdateService", "Location : " + latitude + " " + longitude);
                }
                cancelService = false;
            }
        }
        // Promoted to the foreground after the ride fields are set, so the notification's tap
        // intent carries the current type and bookingId.
        startForeground();
        handler.removeCallbacksAndMessages(null);
        // One tick: either refresh the position, or, when location access is unavailable, notify
        // the user and stop. The finally block decides whether the next tick is scheduled.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!cancelService) {
                        // A fresh tracker is built on each tick. Its listener is the only place in
                        // the loop that calls updateLocation; the fix read just below only
                        // refreshes latitude and longitude without sending them.
                        final GPSTracker gpsTracker = new GPSTracker(getApplicationContext(), new GPSTracker.OnLocationChangeListener() {
                            @Override
                            public void onLocationChange(Location location) {
                                if (location != null) {
                                    latitude = String.valueOf(location.getLatitude());
                                    longitude = String.valueOf(location.getLongitude());
                                    updateLocation();
                                    Log.e("LocationUpdateService", "Location : " + latitude + " " + longitude);
                                }
                                cancelService = false;
                            }
                        });

                        if (gpsTracker.canGetLocation()) {
                            Location location = gpsTracker.getLocation();
                            if (location != null) {
                                latitude = String.valueOf(location.getLatitude());
                                longitude = String.valueOf(location.getLongitude());
                            }
                            cancelService = false;
                        } else {
                            // Location is unavailable, so the user gets a separate notification
                            // and the service ends. On API 26 and up this reuses the package-name
                            // channel that startForeground creates, making it only if it is
                            // absent.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                String name = getResources().getString(R.string.app_name_driver);
                                String CHANNEL_ID = mContext.getPackageName();
                                Log.e("CHANNEL_ID", "run: " + CHANNEL_ID);


                                Intent intentData = new Intent(mContext, PartnerMainActivity.class);
                                intentData.putExtra("type", type);
                                intentData.putExtra("id", bookingId);
                                intentData.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);

                                // Request code 0 with FLAG_UPDATE_CURRENT matches the foreground
                                // notification's PendingIntent for the same activity, so they
                                // share one PendingIntent and its extras are refreshed.
                                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intentData, PendingIntent.FLAG_UPDATE_CURRENT);
                                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                                        .setOngoing(false)
                                        .setColor(ContextCompat.getColor(mContext, R.color.colorPrimaryPartner))
                                        .setSmallIcon(R.drawable.ic_notification_white)
                                        .setContentTitle(getResources().getString(R.string.app_name_driver))
                                        .setContentText(getResources().getString(R.string.message_ride_started))
                                        .setAutoCancel(false)
                                        .setWhen(System.currentTimeMillis())
                                        .setDefaults(Notification.DEFAULT_ALL)
                                        .setContentIntent(pendingIntent);

                                NotificationManager notificationManager =
                                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                int importance = NotificationManager.IMPORTANCE_HIGH;
                                NotificationChannel mChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
                                if (mChannel == null) {
                                    mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                                    notificationManager.createNotificationChannel(mChannel);
                                }

                                // The id comes from the current time cast to int, so each alert is
                                // a new entry instead of replacing an earlier one.
                                notificationManager.notify(getResources().getString(R.string.app_name_driver), (int) System.currentTimeMillis(), notificationBuilder.build());
                                // Set before stopSelf so the finally block of this tick does not
                                // repost the runnable.
                                cancelService = true;
                                // 101 is the id passed to startForeground, so this targets the
                                // ongoing ride notification. Stopping the service ends its
                                // foreground state, and a later start gets a fresh loop.
                                notificationManager.cancel(101);
                                stopSelf();
                            } else {
                                Intent intentData = new Intent(mContext, PartnerMainActivity.class);
                                intentData.putExtra("type", type);
                                intentData.putExtra("id", bookingId);
                                intentData.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intentData, PendingIntent.FLAG_UPDATE_CURRENT);
                                // This blank Notification is built only to pass its vibrate field
                                // to setVibrate.
                                Notification notification = new Notification();
                                // Before API 26 no channel exists, so the builder is made without
                                // a channel id.
                                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext)
                                        .setOngoing(false)
                                        .setColor(ContextCompat.getColor(mContext, R.color.colorPrimaryPartner))
                                        .setSmallIcon(R.drawable.ic_notification_white)
                                        .setContentTitle(getResources().getString(R.string.app_name_driver))
                                        .setDefaults(Notification.DEFAULT_ALL)
                                        .setWhen(System.currentTimeMillis())
                                        .setAutoCancel(false)
                                        .setContentText(getResources().getString(R.string.message_ride_started))
                                        .setVibrate(notification.vibrate)
                                        .setContentIntent(pendingIntent);

                                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.notify(getResources().getString(R.string.app_name_customer), (int) System.currentTimeMillis(), notificationBuilder.build());
                                cancelService = true;
                                notificationManager.cancel(101);
                                stopSelf();
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure inside a tick is printed and swallowed, so the finally block can
                    // still schedule the next tick.
                    e.printStackTrace();
                } finally {
                    // code in finally block will run even you call return
                    if (!cancelService) {
                        handler.postDelayed(this, INTERVAL);
                    }
                }
            }
        };
        // The first tick runs one INTERVAL, 60000 ms, after the start; the immediate fix above
        // covers that gap.
        handler.postDelayed(runnable, INTERVAL);
        // After the process is killed, the restart gets this intent again, with the ride's ids.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        Log.e("LocationUpdateService", "onDestroy:");
        // Any tick still queued on the handler then runs, but it skips its work and does not
        // repost, because the flag is true.
        cancelService = true;
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding clients get no interface.
        return null;
    }

    /**
     * Builds the ride notification and calls startForeground with id 101, which the tick's
     * cancel(101) refers to. On API 26 and up it first makes sure a high-importance channel exists
     * whose id is the package name; earlier versions build without a channel.
     */
    private void startForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = getResources().getString(R.string.app_name_driver);
            String CHANNEL_ID = mContext.getPackageName();
            Log.e("CHANNEL_ID", "run: " + CHANNEL_ID);


            Intent intentData = new Intent(mContext, PartnerMainActivity.class);
            intentData.putExtra("type", type);
            intentData.putExtra("id", bookingId);
            intentData.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intentData, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                    .setOngoing(false)
                    .setColor(ContextCompat.getColor(mContext, R.color.colorPrimaryPartner))
                    .setSmallIcon(R.drawable.ic_notification_white)
                    .setContentTitle(getResources().getString(R.string.app_name_driver))
                    .setContentText(getResources().getString(R.string.message_ride_started))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            // getNotificationChannel returns null until the channel exists, so creation happens
            // only on the first call.
            if (mChannel == null) {
                mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                notificationManager.createNotificationChannel(mChannel);
            }
            startForeground(101, notificationBuilder.build());
        } else {
            Intent intentData = new Intent(mContext, PartnerMainActivity.class);
            intentData.putExtra("type", type);
            intentData.putExtra("id", bookingId);
            intentData.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // this and mContext both refer to this service, so either works as the Context here.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentData, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = new NotificationCompat.Builder(this)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.ic_notification_white)
                    .setContentText(getResources().getString(R.string.message_ride_started))
                    .setContentTitle(mContext.getResources().getString(R.string.app_name_driver))
                    .setContentIntent(pendingIntent)
                    .build();
            startForeground(101, notification);
        }
    }

    /**
     * Sends the current id, coordinates and workingType as a POST through ApiCall. The
     * LinkedHashMap keeps the four fields in insertion order.
     */
    private void updateLocation() {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("order_id", id);
        data.put("latitude", latitude);
        data.put("longitude", longitude);
        data.put("type", workingType);
        new ApiCall(mContext, null, "https://backend.example/ws/v1.0/product.driverlocationupdate", data, CommonModel.class, false, new ApiCall.OnResultListener() {
            @Override
            public void onAsync(AsyncTask task) {

            }

            @Override
            public void onResult(boolean success, Object result) {
                // The status is read but both branches are empty. A null result or a failed cast
                // is caught and printed, so the update's outcome has no effect on the service.
                try {
                    if (((CommonModel) result).isStatus()) {
                    } else {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled() {

            }
        }, "POST");
    }

}
