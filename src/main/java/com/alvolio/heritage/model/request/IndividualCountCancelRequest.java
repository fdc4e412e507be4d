/*
 * Holds the consultation call identifier and returns the count-cancel path from getUrl; callId is
 * null until setCallId runs.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Undoes the count or ignore of consultation call callId.
 */
public class IndividualCountCancelRequest extends RequestBase {
    private String callId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public String getUrl() {
        return "/api/individual/class/count/cancel";
    }
}
