/*
 * One transaction as text: its type, admin fee, id, coin amount and date. All are Strings with no
 * setters, so numeric values must be parsed before use.
 */
package com.app.wantlist.model;

public class TransactionHistoryDataItem {
    /** "credit" or "debit". */
    private String transactionType;
    private String adminFee;
    private String transactionId;
    private String coins;
    private String date;

    public String getTransactionType() {
        return transactionType;
    }

    public String getAdminFee() {
        return adminFee;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getCoins() {
        return coins;
    }

    public String getDate() {
        return date;
    }
}
