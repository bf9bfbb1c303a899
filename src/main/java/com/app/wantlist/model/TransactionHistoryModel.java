package com.app.wantlist.model;

import java.util.List;

public class TransactionHistoryModel {
    private boolean status;
    private int lastPage;
    private List<TransactionHistoryDataItem> transactionHistoryDataItems;

    public boolean isStatus() {
        return status;
    }

    public int getLastPage() {
        return lastPage;
    }

    public List<TransactionHistoryDataItem> getTransactionHistoryDataItems() {
        return transactionHistoryDataItems;
    }
}
