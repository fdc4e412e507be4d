/*
 * Carries the student's parentUserId and a coachId string, and overrides getUrl from RequestBase
 * with the fixed consult call start path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Starts a consultation call with student parentUserId and the extra coaches in coachId.
 */
public class ConsultCallStartRequest extends RequestBase {
    /**
     * A single String for possibly several coaches; any joining of ids is left to the caller.
     */
    private String coachId;
    private String parentUserId;

    public String getCoachId() {
        return coachId;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/consult/call/start";
    }
}
