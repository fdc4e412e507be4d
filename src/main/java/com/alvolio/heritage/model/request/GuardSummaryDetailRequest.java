/*
 * Wraps one call identifier for reading its summary; callId is null until set and getUrl returns
 * the summary-show path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Summary of guard call callId.
 */
public class GuardSummaryDetailRequest extends RequestBase {
    private String callId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public String getUrl() {
        return "/api/guard/summary/show";
    }
}
