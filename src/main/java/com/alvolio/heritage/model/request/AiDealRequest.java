package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Asks the server to generate the AI summary and notes of one call.
 */
public class AiDealRequest extends RequestBase {
    private String callId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    @Override
    public String getUrl() {
        return "/api/call/ai/summary/deal";
    }
}
