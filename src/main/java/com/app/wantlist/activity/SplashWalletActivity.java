/*
 * Launch screen for the wallet side of the app. It first copies a user type from a content
 * provider into preferences, then lays out around the system bars and routes. A signed-in user
 * launched with a different numeric id is logged out on the server. Any other signed-in user gets
 * the profile fetched, and WalletMainActivity opens. A signed-out user reaches LoginWalletActivity
 * after a three-second pause. The string extra "to" reaches WalletMainActivity after a matching-id
 * load, and LoginWalletActivity on the signed-out path. One shared Handler holds the delayed
 * routes, and onDestroy clears it.
 */
package com.app.wantlist.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.app.wantlist.R;
import com.app.wantlist.databinding.ActivitySplashWalletBinding;
import com.app.wantlist.helper.SnackBarMaster;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.model.ProfileDataItem;
import com.app.wantlist.model.ProfileModel;
import com.app.wantlist.network.ApiCall;
import com.app.wantlist.util.PrefsUtil;
import com.app.wantlist.util.Util;

import java.util.LinkedHashMap;

public class SplashWalletActivity extends AppCompatActivity {

    private String TAG = "SplashActivity";
    private ActivitySplashWalletBinding binding;
    private Context mContext;
    /**
     * The three-second pause, 3000 ms, used both before the signed-out route and before the login
     * fallback after a profile request.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    /** Runs the delayed routing; whatever it still holds is dropped when this screen is destroyed. */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(SplashWalletActivity.this, R.layout.activity_splash_wallet);
        mContext = SplashWalletActivity.this;

        // Runs before any routing, so whatever user_type it stores is already written when routing
        // begins.
        getUserTypeFromContentProvider();

        // Draw behind a transparent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setTopBottomMargin();
        callNextActivity();
    }

    /**
     * Queries the users table at the given provider authority. A null cursor skips everything,
     * leaving user_type as it was.
     */
    private void getUserTypeFromContentProvider() {
        //This function used to get user type data from consumer app
        Cursor c = getContentResolver().query(Uri.parse("content://com.app.wantlistcustomer.provider/users"),
                null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                StringBuilder strBuild = new StringBuilder();
                while (!c.isAfterLast()) {
                    // Each row adds one line to the log text: a row with id 4 and type 2 adds a
                    // newline followed by 4-2.
                    strBuild.append("\n" + c.getString(c.getColumnIndex("id"))
                            + "-" + c.getString(c.getColumnIndex("userType")));
                    // Written once per row, so with several rows the last row's userType is the
                    // one that stays stored.
                    PrefsUtil.with(mContext).write("user_type",c.getString(c.getColumnIndex("userType")));
                    c.moveToNext();
                }
                Log.e("ZZZ USER TYPE ", strBuild.toString());

            } else {
                // empty box, no records found
                Log.e("ZZZ USER TYPE ", "No Records Found");
            }
            c.close();
        }
    }

    /**
     * The top margin clears the status bar. The bottom margin for the navigation bar is added only
     * when the device reports neither a hardware back key nor a hardware home key. Both casts need
     * FrameLayout parents.
     */
    private void setTopBottomMargin() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.ivBackground.getLayoutParams();
        params.setMargins(0, Util.getStatusBarHeight(mContext), 0, 0);
        binding.ivBackground.setLayoutParams(params);

        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

        if (!hasBackKey && !hasHomeKey) {
            FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) binding.coordinatorlayout.getLayoutParams();
            para.setMargins(0, 0, 0, Util.getBottomBarHeight(mContext));
            binding.coordinatorlayout.setLayoutParams(para);
        }
    }

    /**
     * Signed-in users go to the network at once, while signed-out users wait the splash pause.
     */
    private void callNextActivity() {
        if (PrefsUtil.with(SplashWalletActivity.this).readBoolean("isLogin")) {
            // When the launch intent carries an id, it is compared with the stored one. For
            // example, 12 against a stored 12 loads the profile with the to extra, while 12
            // against 30 logs out. A non-int id reads as 0.
            if (getIntent() != null && getIntent().hasExtra("id")) {
                int userId = getIntent().getIntExtra("id", 0);
                if (userId != PrefsUtil.with(mContext).readInt("userid")) {
                    logOut();
                } else {
                    // If to was not sent, getStringExtra yields null, and that null is forwarded
                    // as the to extra.
                    getProfile(getIntent().getStringExtra("to"));
                }
            } else {
                getProfile("");
            }
        } else {
            /* Wait for the splash duration, then open the next screen
             * and close this Splash-Screen.*/
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isLogin is read again after the pause. If it turned true meanwhile, the
                    // profile path runs with no to value.
                    if (PrefsUtil.with(SplashWalletActivity.this).readBoolean("isLogin")) {
                        getProfile("");
                    } else {
                        Intent mainIntent = new Intent(mContext, LoginWalletActivity.class);
                        // Only this signed-out path forwards to to the login screen.
                        if (getIntent() != null && getIntent().hasExtra("to")) {

                                mainIntent.putExtra("to", getIntent().getStringExtra("to"));
                        }
                        startActivity(mainIntent);
                        finish();
                    }
                }
            }, SPLASH_DISPLAY_LENGTH);

        }
    }

    /**
     * to is forwarded only to WalletMainActivity; a failed load opens the login screen without it.
     */
    private void getProfile(String to) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", "" + PrefsUtil.with(mContext).readInt("userid"));

        new ApiCall(mContext, binding.coordinatorlayout, "https://api.example/web/ws/v1.0/auth.profile", params, ProfileModel.class, false, null, new ApiCall.OnResultListener() {
            @Override
            public void onResult(boolean status, Object obj) {
                try {
                    if (status) {
                        ProfileModel profileModel = (ProfileModel) obj;
                        // If the status is false or no profile item came back, the login screen
                        // opens after the pause below.
                        if (profileModel.getStatus()) {
                            ProfileDataItem profileDataItem = profileModel.getProfileDataItem();
                            if (profileDataItem != null) {
                                // The main screen is started and finish is called before the
                                // preference writes. Those writes still run, because finish only
                                // marks the activity as finishing. userid, latitude and longitude
                                // are not written here.
                                Intent mainIntent = new Intent(mContext, WalletMainActivity.class);
                                mainIntent.putExtra("to", to);
                                startActivity(mainIntent);
                                finish();
                                PrefsUtil.with(mContext).write("profile_image", profileDataItem.getProfileImage());
                                PrefsUtil.with(mContext).write("first_name", profileDataItem.getFirstName());
                                PrefsUtil.with(mContext).write("last_name", profileDataItem.getLastName());
                                PrefsUtil.with(mContext).write("contact_no", profileDataItem.getContactNo());
                                PrefsUtil.with(mContext).write("email", profileDataItem.getEmail());
                                PrefsUtil.with(mContext).write("country_code", profileDataItem.getCountryCode());
                                PrefsUtil.with(mContext).write("is_two_factor", profileDataItem.getIsTwoFactorEnable());
                            }
                        }
                    } else {
                        // A failed call is expected to deliver a CommonModel. Any other type makes
                        // the cast throw, which is caught below and still leads to the delayed
                        // login route.
                        CommonModel commonModel = (CommonModel) obj;
                        SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, commonModel.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a profile the message stays up for the splash pause, then the login
                // screen opens, as for a signed-out user.
                if (!isFinishing()) {
                    // Skipped once the success path has called finish, so a loaded profile never
                    // also schedules the login screen.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(mContext, LoginWalletActivity.class));
                            finish();
                        }
                    }, SPLASH_DISPLAY_LENGTH);
                }
            }

            @Override
            public void onAsync(AsyncTask asyncTask) {

            }

            @Override
            public void onCancelled() {

            }
        }, "POST");
    }

    /**
     * Asks the server to end the session for the stored user id and device token, then opens
     * LoginWalletActivity with the back stack cleared. It is called only when the launch id
     * differs from the stored id.
     */
    private void logOut() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", "" + PrefsUtil.with(mContext).readInt("userid"));
        params.put("device_token", PrefsUtil.with(mContext).readString("firebaseToken"));

        new ApiCall(mContext, null, "https://api.example/web/ws/v1.0/auth.logout", params, CommonModel.class, true, new ApiCall.OnResultListener() {
            @Override
            public void onResult(boolean status, Object obj) {
                try {
                    CommonModel commonModel = (CommonModel) obj;
                    if (commonModel.isStatus()) {
                        // isFirstTime is written after clearPrefs, so the wipe does not remove it.
                        PrefsUtil.with(mContext).clearPrefs();
                        PrefsUtil.with(mContext).write("isFirstTime", true);
                        NotificationManager nMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (nMgr != null) {
                            // Clears every notification this app is currently showing.
                            nMgr.cancelAll();
                        }
                        Handler handler = new Handler();
                        // The login screen opens 200 ms later, after the wipe and the notification
                        // clearing.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Util.openActivityAndClearPreviousStack(mContext, LoginWalletActivity.class);
                            }
                        }, 200);

                    } else {
                        // A false status from the server still ends at the login screen, but
                        // preferences and notifications are left as they were.
                        Util.openActivityAndClearPreviousStack(mContext, LoginWalletActivity.class);
                    }
                } catch (Exception e) {
                    // If obj cannot be read as a CommonModel, the trace is printed and no screen
                    // is opened from here.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAsync(AsyncTask asyncTask) {

            }

            @Override
            public void onCancelled() {

            }
        }, "POST");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token clears every pending Runnable on this handler, covering both the signed-out
        // pause and the post-profile login route.
        handler.removeCallbacksAndMessages(null);
    }
}
