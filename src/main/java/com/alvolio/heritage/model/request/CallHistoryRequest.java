/*
 * Fetches call history for one user by callUserId, with no paging field.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class CallHistoryRequest extends RequestBase {
    private String callUserId;

    public String getCallUserId() {
        return this.callUserId;
    }

    public void setCallUserId(String callUserId) {
        this.callUserId = callUserId;
    }

    @Override
    public String getUrl() {
        return "/api/rtc/call/history";
    }
}
