/*
 * Carries its own status flag instead of extending CommonModel, plus the balance holder.
 */
package com.app.wantlist.model;

public class WalletModel {
    private boolean status;
    private WalletDataItem walletDataItem;

    public boolean getStatus() {
        return status;
    }

    public WalletDataItem getWalletDataItem() {
        return walletDataItem;
    }
}
