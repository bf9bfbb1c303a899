/*
 * Launch screen that decides where the app opens. It lays out the background around the system
 * bars, then checks the stored isLogin flag. For a signed-in user, the profile is fetched by POST;
 * on success each field is cached in preferences and MainActivity opens. Otherwise LoginActivity
 * opens after a three-second pause. All delayed routing goes through one Handler, whose pending
 * work onDestroy cancels. setTopBottomMargin needs the binding that onCreate sets first.
 */
package com.app.wantlist.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.app.wantlist.R;
import com.app.wantlist.databinding.ActivitySplashBinding;
import com.app.wantlist.helper.SnackBarMaster;
import com.app.wantlist.model.CommonModel;
import com.app.wantlist.model.ProfileDataItem;
import com.app.wantlist.model.ProfileModel;
import com.app.wantlist.network.ApiCall;
import com.app.wantlist.util.PrefsUtil;
import com.app.wantlist.util.Util;

import java.util.LinkedHashMap;

public class SplashActivity extends AppCompatActivity  {
    private String TAG = "SplashActivity";
    /**
     * Set in onCreate before any other method reads it; the margin code and the snackbar both
     * reach their views through it.
     */
    private ActivitySplashBinding binding;
    /**
     * The same object as this activity, held as a Context for preferences, intents and the API
     * call.
     */
    private Context mContext;
    /**
     * Pause in milliseconds before a signed-out user, or one whose profile did not load, is routed:
     * 3000 ms is three seconds.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    /** Runs the delayed routing; whatever it still holds is dropped when this screen is destroyed. */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because every later step reads views through binding.
        binding = DataBindingUtil.setContentView(SplashActivity.this, R.layout.activity_splash);
        mContext = SplashActivity.this;

        // Read only to be written to the error log; nothing else in the class uses it.
        String m_androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e(TAG, "onCreate: android id:: " + m_androidId);


        // Draw behind a transparent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Margins are set before routing, so the layout is already in place while the splash is on
        // screen.
        setTopBottomMargin();
        callNextActivity();
    }

    /**
     * Pushes the background below the status bar. The bottom margin for the navigation bar is added
     * only when the device reports neither a hardware back key nor a hardware home key. Both casts
     * require the views' parents to be FrameLayouts.
     */
    private void setTopBottomMargin() {
        // The top margin equals the value Util.getStatusBarHeight returns; if it returns 63, the
        // image starts 63 px down instead of under the transparent bar.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.ivBackground.getLayoutParams();
        params.setMargins(0, Util.getStatusBarHeight(mContext), 0, 0);
        binding.ivBackground.setLayoutParams(params);

        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);

        // If either hardware key is reported, the bottom margin is skipped entirely.
        if (!hasBackKey && !hasHomeKey) {
            FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) binding.coordinatorlayout.getLayoutParams();
            para.setMargins(0, 0, 0, Util.getBottomBarHeight(mContext));
            binding.coordinatorlayout.setLayoutParams(para);
        }
    }

    /**
     * A true isLogin goes to the network at once with no fixed pause, while a false one waits
     * SPLASH_DISPLAY_LENGTH first.
     */
    private void callNextActivity() {

        if (PrefsUtil.with(SplashActivity.this).readBoolean("isLogin")) {
            getProfile();
        } else {
            /* Wait for the splash duration, then open the next screen
             * and close this Splash-Screen.*/
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is read again after the pause, so a login written to preferences
                    // during those three seconds sends the user to MainActivity instead.
                    if (PrefsUtil.with(SplashActivity.this).readBoolean("isLogin")) {
                        Intent mainIntent = new Intent(mContext, MainActivity.class);
                        startActivity(mainIntent);
                        // finish removes the splash, so Back from the next screen does not return
                        // here.
                        finish();
                    } else {
                        Intent mainIntent = new Intent(mContext, LoginActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                }
            }, SPLASH_DISPLAY_LENGTH);
        }
    }

    /**
     * Asks the server for the stored user's profile. The listener either opens MainActivity or
     * falls through to the delayed login route.
     */
    private void getProfile() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // String concatenation turns the stored int id, say 57, into the text "57" that the string
        // map needs.
        params.put("user_id", "" + PrefsUtil.with(mContext).readInt("userid"));

        // Messages are shown on coordinatorlayout, and the request method is POST, given as the
        // last argument.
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
                                // Each field is cached so it can be read back from preferences;
                                // userid is rewritten with the value the server returned.
                                PrefsUtil.with(mContext).write("userid", profileDataItem.getUserId());
                                PrefsUtil.with(mContext).write("profile_image", profileDataItem.getProfileImage());
                                PrefsUtil.with(mContext).write("first_name", profileDataItem.getFirstName());
                                PrefsUtil.with(mContext).write("last_name", profileDataItem.getLastName());
                                PrefsUtil.with(mContext).write("contact_no", profileDataItem.getContactNo());
                                PrefsUtil.with(mContext).write("email", profileDataItem.getEmail());
                                PrefsUtil.with(mContext).write("country_code", profileDataItem.getCountryCode());
                                PrefsUtil.with(mContext).write("is_two_factor", profileDataItem.getIsTwoFactorEnable());
                                PrefsUtil.with(mContext).write("latitude", profileDataItem.getLatitude());
                                PrefsUtil.with(mContext).write("longitude", profileDataItem.getLongitude());
                                Intent mainIntent = new Intent(mContext, MainActivity.class);
                                startActivity(mainIntent);
                                // finish marks the activity as finishing, and that is what keeps
                                // the login fallback below from also being posted.
                                finish();
                            }
                        }
                    } else {
                        // A failed call is expected to deliver a CommonModel. Any other type makes
                        // the cast throw, the catch swallows it, and routing still reaches the
                        // fallback.
                        CommonModel commonModel = (CommonModel) obj;

                        SnackBarMaster.showSnackBarShort(binding.coordinatorlayout, commonModel.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a profile the message stays up for the splash pause, then the login
                // screen opens, as for a signed-out user.
                if (!isFinishing()) {
                    // isFinishing is true only after the success path has called finish, so a
                    // loaded profile never also schedules the login screen.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(mContext, LoginActivity.class));
                            finish();
                        }
                    }, SPLASH_DISPLAY_LENGTH);
                }
            }

            // Left empty: this screen acts neither on the task handle nor on cancellation.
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
        // A null token clears every pending Runnable on this handler. That covers both the
        // signed-out pause and the post-profile login route.
        handler.removeCallbacksAndMessages(null);
    }
}
