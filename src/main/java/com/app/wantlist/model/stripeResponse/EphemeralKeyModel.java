package com.app.wantlist.model.stripeResponse;

import com.app.wantlist.model.CommonModel;

public class EphemeralKeyModel extends CommonModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** Client secret of the PaymentIntent. */
        private String clientSecret;
        /** The raw ephemeral key JSON, as a string. */
        private String echemeralKeyObj;

        public String getClientSecret() {
            return clientSecret;
        }

        public String getEchemeralKeyObj() {
            return echemeralKeyObj;
        }
    }
}
