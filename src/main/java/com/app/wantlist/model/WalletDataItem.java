package com.app.wantlist.model;

public class WalletDataItem {
    /** A decimal string such as "0.00". */
    private String balance;

    public String getBalance() {
        return balance;
    }
}
