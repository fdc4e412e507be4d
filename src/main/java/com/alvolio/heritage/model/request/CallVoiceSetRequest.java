/*
 * Sets the audio status of one call, named by callId.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class CallVoiceSetRequest extends RequestBase {
    private String callId;
    /**
     * An int with no meaning given here; it reads 0 if never set.
     */
    private int status;

    public String getCallId() {
        return this.callId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getUrl() {
        return "/api/rtc/call/audio/status/set";
    }
}
