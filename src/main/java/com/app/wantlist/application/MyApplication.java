/*
 * Sets up app-wide services when the process creates the Application: Firebase, the Places client,
 * a handler for activity and component callbacks, and Stripe's payment configuration. It also
 * keeps the application context in a static field for code that has no Context.
 */
package com.app.wantlist.application;

import android.app.Application;
import android.content.Context;

import com.google.android.libraries.places.api.Places;
import com.google.firebase.FirebaseApp;
import com.stripe.android.PaymentConfiguration;

public class MyApplication extends Application {

    private static Context context;
    private static MyApplication instance;
    private ApplicationLifecycleHandler handler;
    private String TAG = "MyApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);

        // Stored before the later setup calls so getContext works from here on; it returns null
        // until onCreate runs.
        context = getApplicationContext();
        instance = this;

        Places.initialize(this, "YOUR_PLACES_API_KEY");

        handler = new ApplicationLifecycleHandler();

        registerActivityLifecycleCallbacks(handler);
        registerComponentCallbacks(handler);
        PaymentConfiguration.init(
                getApplicationContext(),
                "YOUR_STRIPE_PUBLISHABLE_KEY"
        );
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static Context getContext() {
        return context;
    }

}
