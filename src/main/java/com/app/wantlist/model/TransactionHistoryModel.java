/*
 * One page of transaction entries plus status and message; when ApiCall reports a failure with
 * this class, the list is null and lastPage is 0.
 */
package com.app.wantlist.model;

import java.util.List;

public class TransactionHistoryModel extends CommonModel {
    private int lastPage;
    private List<TransactionHistoryDataItem> transactionHistoryDataItems;

    public int getLastPage() {
        return lastPage;
    }

    public List<TransactionHistoryDataItem> getTransactionHistoryDataItems() {
        return transactionHistoryDataItems;
    }
}
