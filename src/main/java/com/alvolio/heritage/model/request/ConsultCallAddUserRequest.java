/*
 * Carries a call id and a selectId string, and overrides getUrl from RequestBase with a fixed
 * path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Adds the users in selectId to consultation call callId.
 */
public class ConsultCallAddUserRequest extends RequestBase {
    private String callId;
    /**
     * One String, so several users must be packed into it by the caller; this class does not split
     * or check it.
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
        return "/api/consult/call/add/user";
    }
}
