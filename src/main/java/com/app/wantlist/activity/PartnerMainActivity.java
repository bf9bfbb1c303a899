/*
 * Runs the partner's main screen. A navigation drawer either swaps fragments inside the single
 * containerView or starts other activities, and the profile fragment acts as the home page. On
 * creation it sends push or ride launch extras on to detail activities, registers a system
 * receiver for location-provider changes and a local "profile" receiver, and then asks for
 * fine-location permission. Location moves from GPSTracker (a one-shot read or onLocationChange
 * callbacks) into the "latitude" and "longitude" preferences, then through a Geocoder lookup on a
 * worker thread, and ends in a POST to the server. The drawer header is rebuilt from preferences
 * each time the drawer opens, and logout clears preferences only after the server confirms it.
 */
package com.app.wantlist.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.wantlist.R;
import com.app.wantlist.application.MyApplication;
import com.app.wantlist.databinding.ActivityMainPartnerBinding;
import com.app.wantlist.fragment.MyDeliveryVehicleFragment;
import com.app.wantlist.fragment.MyServiceRequestPartnerFragment;
import com.app.wantlist.fragment.ProfilePartnerFragment;
import com.app.wantlist.helper.ToastMaster;
import com.app.wantlist.helper.Validator;
import com.app.wantlist.location.GPSTracker;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.network.ApiCall;
import com.app.wantlist.util.PrefsUtil;
import com.app.wantlist.util.Util;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own click listener for the three toolbar badges and its own GPSTracker
 * listener, so later location fixes arrive through onLocationChange.
 */
public class PartnerMainActivity extends AppCompatActivity implements View.OnClickListener, GPSTracker.OnLocationChangeListener {
    private ActivityMainPartnerBinding binding;
    /**
     * Request code for the edit-profile screen. A RESULT_OK coming back with this code reloads the
     * profile fragment, but only if that fragment is the one showing.
     */
    private static final int REQUEST_EDIT_PROFILE = 1;
    /**
     * Request code sent with the fine-location permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_PERMISSION = 200;
    /**
     * Holds the activity itself and serves as the context for intents, preferences, dialogs and
     * both API calls.
     */
    private Context mContext = this;
    /**
     * Local receiver for "profile" broadcasts. It is created in initRefreshBroadcast and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mMessageReceiver;
    private GPSLocationReceiver gpsLocationReceiver;
    /**
     * Request code checked in onActivityResult. RESULT_OK with this code triggers a fresh location
     * read, and RESULT_CANCELED is ignored.
     */
    private final int GPS_SETTINGS = 100;
    /**
     * type is overwritten by both intent helpers from the same "type" extra. serviceId keeps the
     * "id" extra for service pushes.
     */
    private String type = "", serviceId = "", location = "", city = "";
    /**
     * Keeps the "id" extra that getRideIntent reads. It is forwarded to the request detail screen
     * when the type is "ride".
     */
    private String rideId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main_partner);
        // These device details are only written to the log at error level and are not used
        // anywhere else.
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        int version = android.os.Build.VERSION.SDK_INT;
        String versionRelease = android.os.Build.VERSION.RELEASE;
        Log.e("MyActivity", "manufacturer " + manufacturer
                + " \n model " + model
                + " \n version " + version
                + " \n versionRelease " + versionRelease
        );
        // The drawer and its toggle are set up before the header is filled. The header is then
        // refilled from preferences every time the drawer opens.
        initDrawer();
        initBroadCast();
        initRefreshBroadcast();
        setClickListener();
        setHeaderData();
        // Detail screens for "ride", "service", "verify" or "admin" pushes start here. They open
        // on top of this activity, which keeps its profile fragment underneath. A recreation
        // (rotation) has already handled the launch extras.
        if (savedInstanceState == null) {
            getRideIntent();
            getPushIntent();
        }
        // Unlike the intent handling and the initial fragment, the permission check and location
        // read run on every create, including after rotation.
        checkPermission();
        // The profile fragment is placed on the first create only. On recreation the system
        // restores the fragment that was showing.
        if (savedInstanceState == null) {
            updateFragment(new ProfilePartnerFragment(), getResources().getString(R.string.nav_user_profile));
        }
    }

    private void initBroadCast() {
        gpsLocationReceiver = new GPSLocationReceiver();

        // Registered on the activity and removed in onDestroy. Each provider change schedules a
        // delayed location re-read through showDialogHandler.
        registerReceiver(gpsLocationReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    private void setClickListener() {
        // All three badge views send their clicks to onClick, which picks the target screen by
        // view id.
        binding.tbView.layoutMessageBadge.flMessage.setOnClickListener(this);
        binding.tbView.layoutWalletBadge.llWallet.setOnClickListener(this);
        binding.tbView.layoutNotificationBadge.flNotification.setOnClickListener(this);
    }

    private void getRideIntent() {
        // Extras that exist but lack "type" or "id" leave these fields null. Calling
        // equalsIgnoreCase on the literal keeps a null type from throwing, and matching ignores
        // case, so "Ride" also matches.
        if (getIntent().getExtras() != null) {
            type = getIntent().getStringExtra("type");
            rideId = getIntent().getStringExtra("id");
            if ("ride".equalsIgnoreCase(type)) {
                // open request detail activity
                Intent mainIntent = new Intent(mContext, DeliveryServiceRequestDetailPartnerActivity.class);
                // Joining onto an empty string turns a missing id into the text "null". For
                // example, type "ride" with no id sends "null" as the id extra.
                mainIntent.putExtra("id", "" + rideId);
                mContext.startActivity(mainIntent);
            }
        }
    }

    private void getPushIntent() {
        if (getIntent().getExtras() != null) {
            type = getIntent().getStringExtra("type");
            serviceId = getIntent().getStringExtra("id");
            // Only the "service" type forwards an id. The "verify" and "admin" types both open the
            // same notification list with no extras.
            if ("service".equalsIgnoreCase(type)) {
                // open service detail activity
                Intent mainIntent = new Intent(mContext, DeliveryServiceRequestPartnerActivity.class);
                mainIntent.putExtra("id", "" + serviceId);
                startActivity(mainIntent);
            } else if ("verify".equalsIgnoreCase(type)) {
                Intent mainIntent = new Intent(mContext, NotificationPartnerActivity.class);
                startActivity(mainIntent);
            } else if ("admin".equalsIgnoreCase(type)) {
                Intent mainIntent = new Intent(mContext, NotificationPartnerActivity.class);
                startActivity(mainIntent);
            }
        }
    }

    private void checkPermission() {
        // When Util.checkAndroidVersion() returns false, no permission check happens and the
        // location is read directly.
        if (Util.checkAndroidVersion()) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_PERMISSION);
            } else {
                getCurrentLocation();
            }
        } else {
            getCurrentLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_PERMISSION:
                try {
                    boolean locationAccepted = false;
                    // An empty grantResults array, which Android delivers when the request is
                    // interrupted, throws here. The catch below handles it, so neither the dialog
                    // nor a location read follows.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        locationAccepted = true;
                    }

                    if (!locationAccepted) {
                        // A denial shows a one-button dialog that only dismisses. Permission is
                        // asked for again only on the next create.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
                        builder.setMessage(R.string.message_permission_error);
                        builder.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    } else {
                        getCurrentLocation();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void getCurrentLocation() {
        // Built with the application context, with this activity as the OnLocationChangeListener.
        // getLocation returns whatever is available at once, and later fixes go to
        // onLocationChange.
        GPSTracker gpsTracker = new GPSTracker(MyApplication.getContext(), this);
        Location location = gpsTracker.getLocation();
        // With both providers off the user is asked to turn location on, whether or not a
        // location object came back.
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.displayLocationSettingsRequest(this);
        }
        if (location != null) {
            // When both coordinates equal this fixed value, the reading is dropped: nothing is
            // stored and no address lookup or server update happens.
            if (location.getLatitude() == 9.999999E6 && location.getLongitude() == 9.999999E6) {
                // do nothing...
            } else {
                // Coordinates are stored as decimal strings through String.valueOf, so the key
                // values stay strings in every branch.
                PrefsUtil.with(mContext).write("latitude", String.valueOf(location.getLatitude()));
                PrefsUtil.with(mContext).write("longitude", String.valueOf(location.getLongitude()));
                getAddressFromLatLong(location);
            }
        } else {
            // With no location object, both keys get the literal "0000000", and no server update
            // is sent.
            PrefsUtil.with(mContext).write("latitude", "0000000");
            PrefsUtil.with(mContext).write("longitude", "0000000");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because both helpers read getIntent() and would otherwise see
        // the launch extras again. Only one helper can match a given type, so their order does not
        // change the outcome.
        setIntent(intent);
        getPushIntent();
        getRideIntent();
    }

    private void initDrawer() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawer, binding.tbView.toolbar, R.string.nav_drawer_open, R.string.nav_drawer_close) {
            @Override
            public void onDrawerClosed(View v) {
                super.onDrawerClosed(v);
            }

            @Override
            public void onDrawerOpened(View v) {
                // display user details
                Util.hideKeyboard(PartnerMainActivity.this);
                // The keyboard is hidden and the header is rebuilt before the open completes, so
                // profile edits saved elsewhere show up on the next open.
                setHeaderData();
                super.onDrawerOpened(v);
            }
        };
        // With the built-in drawer indicator turned off and a custom menu icon set, toolbar
        // navigation clicks go to the listener installed below, which opens or closes the drawer
        // by hand.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_menu_white);
        binding.drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.drawer.isDrawerOpen(Gravity.START)) {
                    binding.drawer.closeDrawer(Gravity.START);
                } else {
                    binding.drawer.openDrawer(Gravity.START);
                }
            }
        });

        binding.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_account_setting: {
                        Intent intent = new Intent(mContext, AccountSettingsPartnerActivity.class);
                        startActivity(intent);
                        binding.drawer.closeDrawers();
                        break;
                    }

                    case R.id.menu_contact_support: {
                        Intent intent = new Intent(mContext, ContactSupportPartnerActivity.class);
                        startActivity(intent);
                        binding.drawer.closeDrawers();
                        break;
                    }

                    case R.id.menu_delivery_vehicle: {
                        // Fragment items replace the container contents. Activity items start a
                        // new screen over this one. Every branch closes the drawer afterwards.
                        updateFragment(new MyDeliveryVehicleFragment(), getResources().getString(R.string.nav_my_delivery_vehicle));
                        binding.drawer.closeDrawers();
                        break;
                    }

                    case R.id.menu_logout:
                        // Logout only shows a confirmation here. The drawer closes whatever the
                        // user answers.
                        logOutAlert();
                        binding.drawer.closeDrawers();
                        break;

                    case R.id.menu_privacy:
                        Intent intent = new Intent(mContext, StaticPagesPartnerActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.title_privacy_policy));
                        intent.putExtra("from", "privacy");
                        startActivity(intent);
                        binding.drawer.closeDrawers();
                        break;

                    case R.id.menu_profile:
                        updateFragment(new ProfilePartnerFragment(), getResources().getString(R.string.nav_user_profile));
                        binding.drawer.closeDrawers();
                        break;

                    case R.id.menu_service_request:
                        updateFragment(new MyServiceRequestPartnerFragment(), getResources().getString(R.string.nav_bookings));
                        binding.drawer.closeDrawers();
                        break;

                    case R.id.menu_terms:
                        Intent intent1 = new Intent(mContext, StaticPagesPartnerActivity.class);
                        intent1.putExtra("title", getResources().getString(R.string.title_terms_and_condition));
                        intent1.putExtra("from", "terms");
                        startActivity(intent1);
                        binding.drawer.closeDrawers();
                        break;
                }
                return true;
            }
        });
        // Marks the first menu item as checked when the drawer is first built, before any
        // selection is made.
        binding.navigationView.getMenu().getItem(0).setChecked(true);
    }

    private void logOutAlert() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.message_logout_confirm))
                .setPositiveButton(mContext.getResources().getString(R.string.button_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Yes dismisses the dialog and starts the server logout. No only dismisses
                        // it.
                        logOut();
                    }
                })
                .setNegativeButton(mContext.getResources().getString(R.string.button_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder.create();
        builder.show();
    }

    private void logOut() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The user id is read as an int and turned into a string. Both device fields below carry
        // the same stored Firebase token.
        params.put("user_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        params.put("device_token", PrefsUtil.with(mContext).readString("firebaseToken"));
        params.put("device_id", PrefsUtil.with(mContext).readString("firebaseToken"));

        new ApiCall(mContext, null, "https://app-host.example/web/ws/v1.0/auth.logout", params,
                CommonModel.class, true, new ApiCall.OnResultListener() {
            @Override
            public void onAsync(AsyncTask asyncTask) {
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onResult(boolean status, Object obj) {
                try {
                    // obj is cast without a type check. A null or differently typed result throws,
                    // the catch prints it, and the user stays logged in with no toast.
                    if (((CommonModel) (obj)).isStatus()) {
                        // isFirstTime is written after clearPrefs, so it remains once the wipe is
                        // done.
                        PrefsUtil.with(mContext).clearPrefs();
                        PrefsUtil.with(mContext).write("isFirstTime", true);
                        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null)
                            notificationManager.cancelAll();
                        // The login screen opens 200 ms later, with the back stack cleared so that
                        // pressing back cannot return here.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Util.openActivityAndClearPreviousStack(mContext, LoginPartnerActivity.class);
                            }
                        }, 200);

                    } else {
                        // A failed logout leaves preferences and notifications untouched and shows
                        // the server's message.
                        ToastMaster.showToastShort(mContext, ((CommonModel) (obj)).getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "POST");

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. On the profile fragment it finishes the activity. From
        // any other fragment it returns to profile and re-checks that menu item.
        if (binding.drawer.isDrawerOpen(Gravity.START)) {
            binding.drawer.closeDrawer(Gravity.START);
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerView);
            if (fragment instanceof ProfilePartnerFragment) {
                finish();
            } else {
                setMenuChecked(R.id.menu_profile);
                updateFragment(new ProfilePartnerFragment(), getResources().getString(R.string.nav_user_profile));
                binding.drawer.closeDrawers();
            }
        }
    }

    private void setMenuChecked(int id) {
        // Posted to the navigation view, so the checked state is set on a later pass of the
        // message queue rather than during the current call.
        binding.navigationView.post(new Runnable() {
            @Override
            public void run() {
                binding.navigationView.setCheckedItem(id);
            }
        });
    }

    private void setHeaderData() {
        // Header views are looked up on every call because the header is filled each time the
        // drawer opens.
        View headerView = binding.navigationView.getHeaderView(0);
        AppCompatImageView iv_profile = headerView.findViewById(R.id.iv_profile);
        TextView tv_name = headerView.findViewById(R.id.tv_name);
        TextView tv_email = headerView.findViewById(R.id.tv_email);
        Button btn_edit_profile = headerView.findViewById(R.id.btn_edit_profile);

        if (!Validator.isEmpty(PrefsUtil.with(mContext).readString("profile_image"))) {
            // The image loads only when a URL is stored. Otherwise the view keeps whatever it
            // showed before.
            Picasso.get().load(PrefsUtil.with(mContext).readString("profile_image")).placeholder(R.drawable.ic_no_user_img).into(iv_profile);
        }

        // Both names present gives "first last". Only a first name gives just that name, so "Sam"
        // with an empty last name shows "Sam". No first name shows "-", even when a last name is
        // stored.
        if (!Validator.isEmpty(PrefsUtil.with(mContext).readString("first_name")) && !Validator.isEmpty(PrefsUtil.with(mContext).readString("last_name"))) {
            String fname = PrefsUtil.with(mContext).readString("first_name");
            String lname = PrefsUtil.with(mContext).readString("last_name");
            tv_name.setText(fname + " " + lname);
        } else if (!Validator.isEmpty(PrefsUtil.with(mContext).readString("first_name"))) {
            tv_name.setText(PrefsUtil.with(mContext).readString("first_name"));
        } else {
            tv_name.setText("-");
        }
        if (!Validator.isEmpty(PrefsUtil.with(mContext).readString("email"))) {
            // An empty stored email leaves the previous text in place rather than clearing it.
            tv_email.setText(PrefsUtil.with(mContext).readString("email"));
        }

        // Each call installs a new listener, replacing the one set by the previous call.
        btn_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.drawer.closeDrawers();
                Intent intent = new Intent(mContext, EditProfilePartnerActivity.class);
                // Started for a result so that a successful edit can reload the profile fragment
                // in onActivityResult.
                startActivityForResult(intent, REQUEST_EDIT_PROFILE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_EDIT_PROFILE) {
            if (resultCode == RESULT_OK) {
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.containerView);
                // A new fragment instance replaces the current one so it reloads the edited data.
                // If another fragment is showing, nothing changes.
                if (currentFragment instanceof ProfilePartnerFragment) {
                    updateFragment(new ProfilePartnerFragment(), getResources().getString(R.string.nav_user_profile));
                }
            }
        } else if (requestCode == GPS_SETTINGS) {
            switch (resultCode) {
                case RESULT_OK: {
                    // gps on
                    getCurrentLocation();
                    break;
                }

                case RESULT_CANCELED: {
                    // do nothing...
                    break;
                }
            }
        }
    }

    private void initRefreshBroadcast() {
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("message");
                if (!Validator.isEmpty(message)) {
                    // Only a local "profile" broadcast whose "message" extra is exactly "refresh"
                    // resets the screen to profile. A missing or different message is ignored.
                    if (message.equals("refresh")) {
                        setMenuChecked(R.id.menu_profile);
                        updateFragment(new ProfilePartnerFragment(), getResources().getString(R.string.nav_user_profile));
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, new IntentFilter("profile"));
    }

    private void updateFragment(Fragment fragment, String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Replaces whatever containerView holds without adding a back stack entry, so back
        // navigation comes from onBackPressed. Allowing state loss lets the replace run from
        // receivers and results that may arrive after state is saved.
        fragmentManager.beginTransaction().replace(R.id.containerView, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        // Each badge opens its own screen on top of this one. Unknown view ids do nothing.
        switch (view.getId()) {
            case R.id.fl_message:
                Intent i = new Intent(this, InboxActivity.class);
                startActivity(i);
                break;

            case R.id.fl_notification:
                Intent i1 = new Intent(this, NotificationPartnerActivity.class);
                startActivity(i1);
                break;

            case R.id.ll_wallet:
                Intent i2 = new Intent(this, WalletPartnerActivity.class);
                startActivity(i2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both null checks cover an onDestroy that follows a create that stopped before the
        // receivers were registered.
        if (gpsLocationReceiver != null) {
            unregisterReceiver(gpsLocationReceiver);
        }
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
        }
    }

    /**
     * Debounces provider changes. Each broadcast removes any pending message and schedules a new
     * one 2000 ms later, so changes at 0 ms and 500 ms produce a single getCurrentLocation at 2500
     * ms.
     */
    private Handler showDialogHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                getCurrentLocation();
                showDialogHandler.removeMessages(1);
            }
            return true;
        }
    });

    private class GPSLocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // The action is checked again even though the filter only admits this action. An
                // empty or different action schedules nothing.
                if (!TextUtils.isEmpty(action) && action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                    showDialogHandler.removeMessages(1);
                    showDialogHandler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        }
    }

    @Override
    public void onLocationChange(Location location) {
        // Each callback fix is stored and geocoded as it comes, with no check against the fixed
        // value that getCurrentLocation filters out.
        PrefsUtil.with(mContext).write("latitude", String.valueOf(location.getLatitude()));
        PrefsUtil.with(mContext).write("longitude", String.valueOf(location.getLongitude()));
        getAddressFromLatLong(location);
    }

    private void getAddressFromLatLong(final Location currentLocation) {
        Geocoder geocoder;
        // Uses the device's default locale, so locality names come back in the user's language
        // where the geocoder supports it.
        geocoder = new Geocoder(this, Locale.getDefault());

        // The lookup can block on the network, so it runs on a worker thread; the update is
        // sent from there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Address> addresses;
                try {
                    // Runs the geocoder lookup synchronously on this thread and asks for at most one
                    // result.
                    addresses = geocoder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1); // Here 1 represent max location result to returned
                    // A null or empty list, or an IOException, ends the thread without a server
                    // update, while the stored coordinates remain.
                    if (addresses != null && addresses.size() > 0) {
                        String address = addresses.get(0).getAddressLine(0); // If any additional address line present than only, check with max available address lines by getMaxAddressLineIndex()
                        // The locality may be null when the geocoder has none, and it is then sent
                        // as is. Only the address line and city are logged among the fields read.
                        String city = addresses.get(0).getLocality();
                        String state = addresses.get(0).getAdminArea();
                        String country = addresses.get(0).getCountryName();
                        String postalCode = addresses.get(0).getPostalCode();
                        String knownName = addresses.get(0).getFeatureName(); // Only if available else return NULL

                        Log.e("TAG", "getAddressFromLatLong: address:: " + address);
                        Log.e("TAG", "getAddressFromLatLong: city:: " + city);
                        Log.e("TAG", "getAddressFromLatLong: lat ::" + currentLocation.getLatitude() + " long:: " + currentLocation.getLongitude());

                        updateLocation(currentLocation, address, city);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Called on the geocoder worker thread with the first result's address line and locality.
     */
    private void updateLocation(Location currentLocation, String address, String city) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        params.put("latitude", String.valueOf(currentLocation.getLatitude()));
        params.put("longitude", String.valueOf(currentLocation.getLongitude()));
        // The locality is sent under both the location and city keys.
        params.put("location", city);
        params.put("city", city);

        new ApiCall(mContext, null, "https://app-host.example/web/ws/v1.0/user.updateCurrentLocation", params,
                CommonModel.class, false, new ApiCall.OnResultListener() {
            @Override
            public void onAsync(AsyncTask asyncTask) {

            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onResult(boolean status, Object obj) {
                try {
                    // The result changes nothing on screen, because both branches of the status
                    // check are empty. A bad cast is caught and printed.
                    if (((CommonModel) (obj)).isStatus()) {

                    } else {


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "POST");
    }

}
