/*
 * Read-only holder for a coin price breakdown: the nested Data keeps each value as a String behind
 * a getter, so callers parse the values themselves.
 */
package com.app.wantlist.model;

public class CoinPricePojo {
    /**
     * No constructor or setter here assigns it, so it stays null unless something outside this
     * class sets it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String total;
        private String stripeFees;
        private String admin;
        private String perCoin;
        private String adminCommision;

        public String getTotal() {
            return total;
        }

        public String getStripeFees() {
            return stripeFees;
        }

        public String getAdmin() {
            return admin;
        }

        public String getPerCoin() {
            return perCoin;
        }

        public String getAdminCommision() {
            return adminCommision;
        }
    }
}
