/*
 * Hosts the wallet screens in a navigation drawer, swapping one fragment at a time into the
 * container view as menu items are picked, and keeps the device location saved in preferences.
 * onCreate builds the drawer, registers a receiver for location-provider changes, fills the drawer
 * header from saved profile preferences, reads the launch intent's extras, asks for fine-location
 * permission and then shows the wallet fragment. getCurrentLocation writes the coordinates and is
 * reached from the permission result, the settings result and a debounced provider-change
 * broadcast; the onLocationChange callback writes them too. Logout posts to the server and, on
 * success, wipes preferences and opens the wallet login screen.
 */
package com.app.wantlist.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.wantlist.R;
import com.app.wantlist.adapter.OtherAppsAdapter;
import com.app.wantlist.application.MyApplication;
import com.app.wantlist.databinding.ActivityWalletMainBinding;
import com.app.wantlist.databinding.LayoutOtherAppsBinding;
import com.app.wantlist.fragment.MyWalletFragment;
import com.app.wantlist.fragment.WalletAccountSettingsFragment;
import com.app.wantlist.fragment.WalletExchangeFragment;
import com.app.wantlist.fragment.WalletExchangeFundsFragment;
import com.app.wantlist.fragment.WalletTransactionHistoryFragment;
import com.app.wantlist.helper.DividerItemDecoration;
import com.app.wantlist.helper.ToastMaster;
import com.app.wantlist.helper.Validator;
import com.app.wantlist.location.GPSTracker;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.model.OtherApps;
import com.app.wantlist.network.ApiCall;
import com.app.wantlist.util.PrefsUtil;
import com.app.wantlist.util.Util;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Registers itself as the GPSTracker location listener, so each location update the tracker
 * delivers lands in onLocationChange.
 */
public class WalletMainActivity extends AppCompatActivity implements GPSTracker.OnLocationChangeListener {
    private String TAG = "WalletMainActivity";
    private Context mContext = this;
    private GPSLocationReceiver gpsLocationReceiver;
    private ActivityWalletMainBinding binding;
    /**
     * onActivityResult treats results carrying this code as coming back from the location settings
     * prompt and rereads the location on RESULT_OK.
     */
    private final int GPS_SETTINGS = 100;
    /**
     * Request code for the fine-location prompt; onRequestPermissionsResult ignores results with
     * any other code.
     */
    private static final int MY_PERMISSIONS_REQUEST_PERMISSION = 200;
    private String type = "", to = "", userType = "";
    /**
     * Rebuilt each time the other-apps sheet opens; adapter click positions index straight into
     * this list.
     */
    private ArrayList<OtherApps> otherAppsArrayList;
    private OtherAppsAdapter otherAppsAdapter;
    private BottomSheetDialog dialogOtherApp;
    /**
     * The coin purchase screen is started with this code, and a RESULT_OK reply replaces the
     * current screen with a fresh wallet fragment.
     */
    private static final int REFRESH_WALLET = 201;
    /**
     * Debounces provider-change broadcasts: the receiver removes any pending message 1 and posts a
     * new one 2000 ms out. A burst of broadcasts therefore causes one location read, two seconds
     * after the last. The handler is bound to the thread that builds the activity, so the read
     * runs there.
     */
    private Handler showDialogHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                showDialogHandler.removeMessages(1);
                getCurrentLocation();
            }
            // Returning true marks the message as handled.
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because every init step below reaches its views through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wallet_main);

        initDrawer();
        initBroadCast();
        setHeaderData();
        // Reads both extras before the permission check, so a "coin" redirect can start the
        // purchase screen before any permission prompt appears.
        getPushIntent();
        getRedirectIntent();
        checkPermission();

        binding.tbView.tvTitle.setText(getResources().getString(R.string.nav_my_wallet));
        // Commits after any "refresh" redirect in getRedirectIntent, so this wallet fragment is
        // the one left in the container.
        updateFragment(new MyWalletFragment(), getResources().getString(R.string.nav_my_wallet));
    }

    /**
     * Fills the sheet's list with two entries, each holding an icon, a label and a package name. A
     * tap dismisses the sheet first and then launches or offers the app at that position.
     */
    private void setAdapter(LayoutOtherAppsBinding binding) {
        otherAppsArrayList = new ArrayList<>();
        otherAppsArrayList.add(new OtherApps(R.mipmap.ic_launcher_customer, getResources().getString(R.string.app_name_customer), "com.app.wantlistcustomer"));
        otherAppsArrayList.add(new OtherApps(R.mipmap.ic_launcher_partner, getResources().getString(R.string.app_name_driver), "com.app.wantlistpartner"));

        otherAppsAdapter = new OtherAppsAdapter(this, otherAppsArrayList, new OtherAppsAdapter.OnAppClickListener() {
            @Override
            public void onAppClick(int position) {
                dialogOtherApp.dismiss();
                openApp(otherAppsArrayList.get(position).getPackageName());
            }
        });
        binding.rvOtherApps.setAdapter(otherAppsAdapter);
        // Each sheet inflates a new RecyclerView, so this decoration is added once per list.
        binding.rvOtherApps.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    /**
     * Builds a new bottom sheet on every call and stores it in dialogOtherApp, so the close icon
     * and item taps always dismiss the sheet just shown. Touching outside does not close it, while
     * back does, because it stays cancelable.
     */
    private void initOtherAppBottomSheet() {
        final LayoutOtherAppsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_other_apps, null, false);
        dialogOtherApp = new BottomSheetDialog(this);
        dialogOtherApp.setContentView(binding.getRoot());
        dialogOtherApp.setCanceledOnTouchOutside(false);
        dialogOtherApp.setCancelable(true);
        // dialogOtherApp is assigned above, before setAdapter wires click handlers that dismiss
        // it.
        setAdapter(binding);

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOtherApp.dismiss();
            }
        });
        dialogOtherApp.show();
    }


    private void initBroadCast() {
        gpsLocationReceiver = new GPSLocationReceiver();
        // The system sends this broadcast when location providers are switched on or off;
        // onDestroy unregisters the receiver.
        registerReceiver(gpsLocationReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
    }

    /**
     * Without extras, type keeps its previous value; with extras but no "type" key, getStringExtra
     * yields null.
     */
    private void getPushIntent() {
        if (getIntent().getExtras() != null) {
            type = getIntent().getStringExtra("type");
        }
    }

    /**
     * Acts on the "to" extra, compared case-insensitively: "coin" opens the purchase screen for a
     * result, "refresh" reloads the wallet and checks its menu item, and any other value does
     * nothing.
     */
    private void getRedirectIntent() {
        if (getIntent().getExtras() != null) {
            to = getIntent().getStringExtra("to");
            if (!Validator.isEmpty(to) && to.equalsIgnoreCase("coin")) {
                Intent i = new Intent(mContext, PurchaseCoinActivity.class);
                startActivityForResult(i, REFRESH_WALLET);
            } else if (!Validator.isEmpty(to) && to.equalsIgnoreCase("refresh")) {
                binding.tbView.tvTitle.setText(getResources().getString(R.string.nav_my_wallet));
                loadFragment(new MyWalletFragment(), getResources().getString(R.string.nav_my_wallet), R.id.menu_my_wallet);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the two readers below see the new extras rather than those
        // of the launching intent.
        setIntent(intent);
        getPushIntent();
        getRedirectIntent();
    }

    /**
     * Builds a new tracker on the application context for each read. A non-null location is still
     * saved even when the tracker reports it cannot get a location; in that case the settings
     * prompt is shown as well.
     */
    private void getCurrentLocation() {
        GPSTracker gpsTracker = new GPSTracker(MyApplication.getContext(), this);
        Location location = gpsTracker.getLocation();
        if (location != null) {
            if (!gpsTracker.canGetLocation()) {
                gpsTracker.displayLocationSettingsRequest(this);
            }
            // 9.999999e6 marks a placeholder location that is not stored
            if (location.getLatitude() != 9.999999e6 || location.getLongitude() != 9.999999e6) {
                // Because of the ||, a fix is skipped only when both latitude and longitude equal
                // the marker; a fix where only one coordinate matches is still written.
                PrefsUtil.with(mContext).write("latitude", String.valueOf(location.getLatitude()));
                PrefsUtil.with(mContext).write("longitude", String.valueOf(location.getLongitude()));
            }
        } else {
            // With no location at all, both keys are overwritten with this fixed string, so
            // coordinates from an earlier read do not linger.
            PrefsUtil.with(mContext).write("latitude", "0000000");
            PrefsUtil.with(mContext).write("longitude", "0000000");
        }
    }

    private void initDrawer() {
        // Opening the drawer hides the keyboard and reloads the header from preferences, so
        // profile changes saved elsewhere show up each time.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawer, binding.tbView.toolbar, R.string.nav_drawer_open, R.string.nav_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                Util.hideKeyboard(WalletMainActivity.this);
                setHeaderData();
                super.onDrawerOpened(drawerView);
            }
        };
        // With the drawer indicator off, the toolbar shows the custom wallet icon and its clicks
        // go to the navigation click listener below, which opens or closes the drawer itself.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.ic_menu_wallet);
        binding.drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
                    binding.drawer.closeDrawer(GravityCompat.START);
                } else {
                    binding.drawer.openDrawer(GravityCompat.START);
                }
            }
        });

        // Screen items set the toolbar title, replace the fragment and close the drawer. Support,
        // terms, privacy and FAQ start activities; the static pages get a title and a "from" key.
        // The marketplace item opens the other-apps sheet and logout asks for confirmation.
        // Returning true shows the tapped item as selected.
        binding.navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_my_wallet:
                        binding.tbView.tvTitle.setText(getResources().getString(R.string.nav_my_wallet));
                        updateFragment(new MyWalletFragment(), getResources().getString(R.string.nav_my_wallet));
                        binding.drawer.closeDrawers();
                        break;
                    case R.id.menu_exchange:
                        binding.tbView.tvTitle.setText(getResources().getString(R.string.nav_exchange));
                        updateFragment(new WalletExchangeFragment(), getResources().getString(R.string.nav_exchange));
                        binding.drawer.closeDrawers();
                        break;
                    case R.id.menu_trans_history:
                        binding.tbView.tvTitle.setText(getResources().getString(R.string.nav_transaction_history));
                        updateFragment(new WalletTransactionHistoryFragment(), getResources().getString(R.string.nav_transaction_history));
                        binding.drawer.closeDrawers();
                        break;
                    case R.id.menu_exchange_funds:
                        binding.tbView.tvTitle.setText(getResources().getString(R.string.nav_exchange_funds));
                        updateFragment(new WalletExchangeFundsFragment(), getResources().getString(R.string.nav_exchange_funds));
                        binding.drawer.closeDrawers();
                        break;
                    case R.id.menu_account_setting:
                        binding.tbView.tvTitle.setText(getResources().getString(R.string.nav_account_settings));
                        updateFragment(new WalletAccountSettingsFragment(), getResources().getString(R.string.nav_account_settings));
                        binding.drawer.closeDrawers();
                        break;
                    case R.id.menu_contact_support:
                        Intent intent=new Intent(mContext, ContactSupportActivity.class);
                        startActivity(intent);
                        binding.drawer.closeDrawers();
                        break;
                    case R.id.menu_terms:
                        Intent intent1 = new Intent(mContext, StaticPagesActivity.class);
                        intent1.putExtra("title", getResources().getString(R.string.title_terms_and_condition));
                        intent1.putExtra("from", "terms");
                        startActivity(intent1);
                        binding.drawer.closeDrawers();
                        break;
                    case R.id.menu_privacy:
                        Intent intent2 = new Intent(mContext, StaticPagesActivity.class);
                        intent2.putExtra("title", getResources().getString(R.string.title_privacy_policy));
                        intent2.putExtra("from", "privacy");
                        startActivity(intent2);
                        binding.drawer.closeDrawers();
                        break;
                    case R.id.menu_faq:
                        Intent intent10 = new Intent(mContext, StaticPagesActivity.class);
                        intent10.putExtra("title", getResources().getString(R.string.title_faq));
                        intent10.putExtra("from", "faq");
                        startActivity(intent10);
                        binding.drawer.closeDrawers();
                        break;
                    case R.id.menu_market_place:
                        initOtherAppBottomSheet();
                        binding.drawer.closeDrawers();
                        break;
                    case R.id.menu_logout:
                        logOutAlert();
                        binding.drawer.closeDrawers();
                        break;
                }
                return true;
            }
        });

        // Checks the first menu item to match the wallet fragment that onCreate shows.
        binding.navigationView.getMenu().getItem(0).setChecked(true);
    }

    /**
     * Public so other code can switch screens while keeping the drawer check, the toolbar title
     * and the container in step.
     */
    public void loadFragment(Fragment fragment, String title, int checkedId) {
        setMenuChecked(checkedId);
        binding.tbView.tvTitle.setText(title);
        updateFragment(fragment, title);
    }

    private void setMenuChecked(final int id) {
        // Posting defers the check to the view's message queue instead of applying it inside the
        // caller's call stack.
        binding.navigationView.post(new Runnable() {
            @Override
            public void run() {
                binding.navigationView.setCheckedItem(id);
            }
        });
    }

    /**
     * Refreshes the drawer header from saved preferences and hides the edit button and the
     * user-type toggle. The name shows "first last" when both parts are set, only the first name
     * when the last is empty (first "A", last "" gives "A"), and "-" when the first name is empty.
     * Image and email are set only when non-empty; otherwise the views keep what they already
     * show.
     */
    private void setHeaderData() {
        View header = binding.navigationView.getHeaderView(0);
        CircleImageView circleImageView = header.findViewById(R.id.iv_profile);
        TextView tvName = header.findViewById(R.id.tv_name);
        TextView tvEmail = header.findViewById(R.id.tv_email);
        Button btnEditProfile = header.findViewById(R.id.btn_edit_profile);
        btnEditProfile.setVisibility(View.GONE);

        ToggleButton toggleButton = header.findViewById(R.id.tb_user_type);
        toggleButton.setVisibility(View.GONE);

        if (!Validator.isEmpty(PrefsUtil.with(mContext).readString("profile_image"))) {
            // Picasso shows the placeholder drawable while the stored image URL loads.
            Picasso.get().load(PrefsUtil.with(mContext).readString("profile_image")).placeholder(R.drawable.ic_no_user_img).into(circleImageView);
        }

        if (!Validator.isEmpty(PrefsUtil.with(mContext).readString("first_name")) &&
                !Validator.isEmpty(PrefsUtil.with(mContext).readString("last_name"))) {

            String firstName = PrefsUtil.with(mContext).readString("first_name");
            String lastName = PrefsUtil.with(mContext).readString("last_name");
            tvName.setText(firstName + " " + lastName);
        } else if (!Validator.isEmpty(PrefsUtil.with(mContext).readString("first_name"))) {
            tvName.setText(PrefsUtil.with(mContext).readString("first_name"));
        } else {
            tvName.setText("-");
        }

        if (!Validator.isEmpty(PrefsUtil.with(mContext).readString("email"))) {
            tvEmail.setText(PrefsUtil.with(mContext).readString("email"));
        }

        btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.drawer.closeDrawers();
                Intent intent = new Intent(mContext, EditProfileActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * replace drops whatever fragment is in the container. Nothing is added to the back stack, so
     * back does not return to an earlier wallet screen. commit runs asynchronously, in call order.
     */
    private void updateFragment(Fragment fragment, String title) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.containerView, fragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with the settings code reread the location only on RESULT_OK, and the coin
        // purchase code reloads the wallet only on RESULT_OK. Any other result or code is ignored.
        if (requestCode == GPS_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // All required changes were successfully made
                    getCurrentLocation();
                    break;
                default:
                    break;
            }
        } else if (requestCode == REFRESH_WALLET) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    updateFragment(new MyWalletFragment(), getResources().getString(R.string.nav_my_wallet));
                    break;
                default:
                    break;
            }
        }
    }

    // Check for permission to access Location
    private void checkPermission() {
        // When Util.checkAndroidVersion returns true the permission is checked at runtime;
        // otherwise the location is read at once.
        if (Util.checkAndroidVersion()) {
            // Check if the Location permission has been granted
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // Permission is missing and must be requested.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_PERMISSION);
            } else {
                // Permission is already available
                getCurrentLocation();
            }
        } else {
            getCurrentLocation();
        }
    }

    // Received permission result for permission
    @Override
    public void
    onRequestPermissionsResult(int requestCode,
                               @NonNull String[] permissions,
                               @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check requestCode for my permission request
        if (requestCode == MY_PERMISSIONS_REQUEST_PERMISSION) {

            // Overwritten below; an empty grantResults array throws at the index, the catch prints
            // it, and nothing further happens.
            boolean locationAccepted = true;
            try {
                locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (!locationAccepted) {
                    AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(this, R.style.DialogTheme);
                    mAlertDialogBuilder.setMessage(R.string.message_permission_error);
                    mAlertDialogBuilder.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            // Confirming the permission error closes the activity, so a denial
                            // ends this screen.
                            finish();
                        }
                    });
                    mAlertDialogBuilder.show();
                } else {
                    getCurrentLocation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Confirmation dialog: yes dismisses it and starts the server logout, no only dismisses it.
     */
    private void logOutAlert() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.message_logout_confirm))
                .setPositiveButton(mContext.getResources().getString(R.string.button_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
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

    /**
     * Inner class so it can reach showDialogHandler; each matching broadcast restarts the
     * two-second wait instead of reading the location right away.
     */
    class GPSLocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                showDialogHandler.removeMessages(1);
                showDialogHandler.sendEmptyMessageDelayed(1, 2000);
            }
        }
    }

    private void logOut() {
        // user_id comes from the stored int, and the stored messaging token fills both device_id
        // and device_token.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        params.put("device_id", PrefsUtil.with(mContext).readString("firebaseToken"));
        params.put("device_token", PrefsUtil.with(mContext).readString("firebaseToken"));

        // Sends the parameters as a POST; only onResult acts, and the async and cancel hooks are
        // left empty.
        new ApiCall(mContext, null, "https://backend.example/web/ws/v1.0/auth.logout", params, CommonModel.class, true, new ApiCall.OnResultListener() {
            @Override
            public void onAsync(AsyncTask p_oAT) {

            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onResult(boolean p_bStatus, Object p_oResult) {
                // A null or non-CommonModel result throws inside this try and is only printed, so
                // the session stays as it is.
                try {
                    final CommonModel objCommonModel = (CommonModel) p_oResult;
                    if (objCommonModel.isStatus()) {
                        // isFirstTime is written after clearPrefs so it survives the wipe.
                        PrefsUtil.with(mContext).clearPrefs();
                        PrefsUtil.with(mContext).write("isFirstTime", true);

                        // Removes all of this app's shown notifications after logout.
                        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            notificationManager.cancelAll();
                        }

                        Handler handler = new Handler();
                        // After 200 ms, Util.openActivityAndClearPreviousStack opens the wallet
                        // login screen.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Util.openActivityAndClearPreviousStack(mContext, LoginWalletActivity.class);
                            }
                        }, 200);
                    } else {
                        ToastMaster.showToastShort(mContext, objCommonModel.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, "POST");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered in initBroadCast during onCreate and is unregistered here as
        // the activity goes away.
        if (gpsLocationReceiver != null)
            unregisterReceiver(gpsLocationReceiver);
    }

    @Override
    public void onLocationChange(Location p_oLocation) {
        // Writes each update as it comes, without the marker check that getCurrentLocation
        // applies.
        PrefsUtil.with(mContext).write("latitude", String.valueOf(p_oLocation.getLatitude()));
        PrefsUtil.with(mContext).write("longitude", String.valueOf(p_oLocation.getLongitude()));
    }

    private void openApp(String packageName) {
        // An installed app is launched with its launch intent and the stored user id as the "id"
        // int extra; otherwise Util.redirectToPlayStore takes the package name.
        if (isAppInstalled(this, packageName)) {
            Log.e(TAG, "openApp: id::: "+PrefsUtil.with(mContext).readInt("userid") );
            startActivity(getPackageManager().getLaunchIntentForPackage(packageName).putExtra("id",PrefsUtil.with(mContext).readInt("userid")));
        } else {
            Util.redirectToPlayStore(mContext, packageName);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which is mapped to
     * false. The GET_ACTIVITIES flag only adds activity data that is not read here.
     */
    public static boolean isAppInstalled(Activity activity, String packageName) {
        PackageManager packageManager = activity.getPackageManager();
        boolean installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
