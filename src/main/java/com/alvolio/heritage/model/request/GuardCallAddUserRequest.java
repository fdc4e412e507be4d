/*
 * Pairs a call identifier with selectId, the users to add, and returns a fixed path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Adds the users in selectId to guard call callId.
 */
public class GuardCallAddUserRequest extends RequestBase {
    private String callId;
    /**
     * One String for all chosen users, so the caller decides how several are joined.
     */
    private String selectId;

    public String getCallId() {
        return callId;
    }

    public String getSelectId() {
        return selectId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    @Override
    public String getUrl() {
        return "/api/guard/call/add/user";
    }
}
