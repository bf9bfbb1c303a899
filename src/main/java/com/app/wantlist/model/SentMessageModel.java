/*
 * CommonModel answer carrying one MessageDataItem for the sent message.
 */
package com.app.wantlist.model;

public class SentMessageModel extends CommonModel {
    private MessageDataItem messageDataItem;

    public MessageDataItem getMessageDataItem() {
        return messageDataItem;
    }
}
