package com.app.wantlist.model;

/**
 * One chat message. messageType is "text" or "attachment"; for an attachment, path is the file's
 * URL (or the local path while sending). time is the server time, or a "sending"/"failed" label.
 */
public class MessageDataItem {
    private String messageId = "";
    private String sender;
    private String receiver;
    private String message;
    private String messageType;
    private String path;
    private String time;

    public String getMessageId() {
        return messageId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
