/*
 * Carries one callId; getUrl overrides RequestBase and returns a constant path, so every instance
 * targets the call AI summary endpoint.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * AI summary of one call.
 */
public class AiSummaryRequest extends RequestBase {
    private String callId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public String getUrl() {
        return "/api/call/ai/summary";
    }
}
