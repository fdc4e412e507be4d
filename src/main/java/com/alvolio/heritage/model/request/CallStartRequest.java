/*
 * Starts a call with the users listed in callUserIds, a single String holding one or more ids.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class CallStartRequest extends RequestBase {
    private String callUserIds;

    public String getCallUserIds() {
        return this.callUserIds;
    }

    public void setCallUserIds(String callUserIds) {
        this.callUserIds = callUserIds;
    }

    @Override
    public String getUrl() {
        return "/api/rtc/call/start";
    }
}
