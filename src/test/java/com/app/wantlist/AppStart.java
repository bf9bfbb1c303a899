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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric, its host here (not a test: surefire runs it only when named,
 * see the README). Opens each launcher entry as Android's launcher would, runs the main looper past
 * the splash pause and prints each screen reached with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        for (Class<?> entry : new Class<?>[]{SplashActivity.class, SplashWalletActivity.class, PartnerMainActivity.class}) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), entry);
            System.out.println("== start " + entry.getSimpleName());
            for (int screens = 0; intent != null && screens < 6; screens++) {
                if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals("com.app.wantlist")) {
                    System.out.println("  leaves the app: " + intent);
                    break;
                }
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                for (int i = 0; i < 40; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                List<String> texts = new ArrayList<>();
                collectTexts(activity.getWindow().getDecorView(), texts);
                System.out.println("  screen " + activity.getClass().getSimpleName() + ": " + texts);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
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
