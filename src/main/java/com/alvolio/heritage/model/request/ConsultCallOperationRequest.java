/*
 * Carries a callId and an int status, and overrides getUrl from RequestBase with the fixed consult
 * call status path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Reports my state in consultation call callId (0 = cancel/reject, 1 = connected, 2 = hang up).
 */
public class ConsultCallOperationRequest extends RequestBase {
    private String callId;
    /**
     * Not range-checked here: any int is stored, and it defaults to 0, the cancel/reject code, if
     * never set.
     */
    private int status;

    public String getCallId() {
        return callId;
    }

    public int getStatus() {
        return status;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getUrl() {
        return "/api/consult/call/status";
    }
}
