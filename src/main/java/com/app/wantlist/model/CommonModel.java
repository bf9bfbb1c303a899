package com.app.wantlist.model;

/**
 * Base answer of the backend: every response carries status and message.
 */
public class CommonModel {
    private boolean status;
    private String message;

    public CommonModel() {
    }

    public CommonModel(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
