/*
 * Wraps a single call id string with a plain getter and setter.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class CallingModel implements Serializable {
    private String callId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

}
