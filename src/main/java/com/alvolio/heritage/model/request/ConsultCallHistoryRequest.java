/*
 * Carries one parentUserId and overrides getUrl from RequestBase with the fixed consult call
 * history path; the id is read and written through plain accessors.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Consultation calls with student parentUserId.
 */
public class ConsultCallHistoryRequest extends RequestBase {
    private String parentUserId;

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/consult/call/history";
    }
}
