/*
 * One page of chat messages plus the CommonModel status and message; lastPage serves paging and
 * the two flags tell whether either side blocked the other.
 */
package com.app.wantlist.model;

import java.util.List;

public class MessageModel extends CommonModel {
    private int lastPage;
    private List<MessageDataItem> messageDataItemList;
    private boolean isBlockedByMe;
    private boolean isBlockedByUser;

    public int getLastPage() {
        return lastPage;
    }

    public List<MessageDataItem> getMessageDataItemList() {
        return messageDataItemList;
    }

    public boolean getIsBlockedByMe() {
        return isBlockedByMe;
    }

    public boolean getIsBlockedByUser() {
        return isBlockedByUser;
    }
}
