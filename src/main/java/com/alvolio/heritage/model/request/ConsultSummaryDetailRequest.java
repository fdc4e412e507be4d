/*
 * Carries one callId; getUrl overrides RequestBase and returns the fixed consult summary show path
 * for every instance.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Summary of consultation call callId.
 */
public class ConsultSummaryDetailRequest extends RequestBase {
    private String callId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public String getUrl() {
        return "/api/consult/summary/show";
    }
}
