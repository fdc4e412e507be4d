package com.alvolio.heritage.model.base;

import java.io.Serializable;

/**
 * The reply envelope: status 1 is success, 4001 means not logged in, 4900 carries a message to
 * show.
 */
public class ResponseBase implements Serializable {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
