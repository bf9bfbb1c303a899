package com.app.wantlist.model;

public class SentMessageModel {
    private boolean status;
    private MessageDataItem messageDataItem;

    public boolean isStatus() {
        return status;
    }

    public MessageDataItem getMessageDataItem() {
        return messageDataItem;
    }
}
