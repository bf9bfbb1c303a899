package com.app.wantlist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.wantlist.activity.PartnerMainActivity;
import com.app.wantlist.activity.SplashActivity;
import com.app.wantlist.activity.SplashWalletActivity;
import com.app.wantlist.util.PrefsUtil;
import com.app.wantlistcustomer.UsersProvider;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's start under Robolectric, its host here (not a test: surefire runs it only when named,
 * see the README). Starts the backend stand-in with stubs/backend/seed.json and points the app at
 * it, registers the outside providers, then opens each launcher entry as Android's launcher would
 * for a returning user of the seed (and the customer start once for an unknown user), runs the main
 * looper past the splash pause and prints each screen reached with its visible texts (all seen while it was open).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        backend.seed(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8));
        System.setProperty("api.base", backend.url());
        Robolectric.setupContentProvider(UsersProvider.class, "com.app.wantlistcustomer.provider");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.app.wantlist.com.squareup.picasso");
        Class<?>[] entries = {SplashActivity.class, SplashWalletActivity.class, PartnerMainActivity.class, SplashActivity.class};
        int[] users = {1, 1, 2, 99};
        for (int e = 0; e < entries.length; e++) {
            PrefsUtil.with(RuntimeEnvironment.getApplication()).write("isLogin", true);
            PrefsUtil.with(RuntimeEnvironment.getApplication()).write("userid", users[e]);
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), entries[e]);
            System.out.println("== start " + entries[e].getSimpleName() + " as user " + users[e]);
            for (int screens = 0; intent != null && screens < 6; screens++) {
                if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals("com.app.wantlist")) {
                    System.out.println("  leaves the app: " + intent);
                    break;
                }
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                Set<String> texts = new LinkedHashSet<>();
                for (int i = 0; i < 40; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    collectTexts(activity.getWindow().getDecorView(), texts);
                }
                System.out.println("  screen " + activity.getClass().getSimpleName() + ": " + texts);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        backend.stop();
    }

    private static void collectTexts(View view, Set<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
