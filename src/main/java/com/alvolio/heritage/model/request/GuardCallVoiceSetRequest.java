/*
 * Carries the call identifier and a mic status code, returning the audio-status path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Sets my mic status in guard call callId.
 */
public class GuardCallVoiceSetRequest extends RequestBase {
    private String callId;
    /**
     * Defaults to 0 when unset; no range is enforced in this class.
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
        return "/api/guard/call/audio/status/set";
    }
}
