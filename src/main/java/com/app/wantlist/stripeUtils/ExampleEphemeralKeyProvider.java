package com.app.wantlist.stripeUtils;

import androidx.annotation.NonNull;

import com.stripe.android.EphemeralKeyProvider;
import com.stripe.android.EphemeralKeyUpdateListener;

/** Hands Stripe the ephemeral key (raw JSON) that the backend created for this customer. */
public class ExampleEphemeralKeyProvider implements EphemeralKeyProvider {

    private final String rawKeyJson;

    public ExampleEphemeralKeyProvider(String rawKeyJson) {
        this.rawKeyJson = rawKeyJson;
    }

    @Override
    public void createEphemeralKey(@NonNull String apiVersion, @NonNull EphemeralKeyUpdateListener keyUpdateListener) {
        keyUpdateListener.onKeyUpdate(rawKeyJson);
    }
}
