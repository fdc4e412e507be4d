/*
 * Holds the consultation call identifier and returns the count-ignore path from getUrl; callId
 * stays null until set.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Ignores consultation call callId for counting.
 */
public class IndividualIgnoreRequest extends RequestBase {
    private String callId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public String getUrl() {
        return "/api/individual/class/count/ignore";
    }
}
