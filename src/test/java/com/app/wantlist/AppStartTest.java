/*
 * Checks under Robolectric what the application sets up when it is created: exactly one
 * FirebaseApp and Stripe's PaymentConfiguration holding the configured key string. It then checks
 * that a splash screen with no signed-in user starts LoginActivity only after its delay and
 * finishes itself.
 */
package com.app.wantlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.wantlist.activity.LoginActivity;
import com.app.wantlist.activity.SplashActivity;
import com.app.wantlist.application.MyApplication;
import com.google.firebase.FirebaseApp;
import com.stripe.android.PaymentConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndSignedOutSplashOpensLoginAfterItsPause() {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(1, FirebaseApp.getApps(application).size());
        assertEquals("YOUR_STRIPE_PUBLISHABLE_KEY", PaymentConfiguration.getInstance(application).getPublishableKey());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 2900 ms of looper time nothing has started, and 200 ms more (3100 in all) brings
        // LoginActivity, so the splash delay lies between 2.9 and 3.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
