/*
 * Wraps one call identifier, null until setCallId runs, and returns the fixed call-info path from
 * getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Details of guard call callId.
 */
public class GuardCallDetailRequest extends RequestBase {
    private String callId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public String getUrl() {
        return "/api/guard/call/info";
    }
}
