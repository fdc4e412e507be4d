/*
 * Holds the student identifier parentUserId for the call history and a constant path from getUrl;
 * the field is null until set.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Guard calls with student parentUserId.
 */
public class GuardCallHistoryRequest extends RequestBase {
    private String parentUserId;

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/guard/call/history";
    }
}
