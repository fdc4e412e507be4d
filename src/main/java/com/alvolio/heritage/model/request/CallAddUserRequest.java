/*
 * Adds users to an existing call, named by callId.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class CallAddUserRequest extends RequestBase {
    private String callId;
    /**
     * Several user ids held in one String, in whatever separator format the caller builds.
     */
    private String callUserIds;

    public String getCallId() {
        return this.callId;
    }

    public String getCallUserIds() {
        return this.callUserIds;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallUserIds(String callUserIds) {
        this.callUserIds = callUserIds;
    }

    @Override
    public String getUrl() {
        return "/api/rtc/call/add/user";
    }
}
