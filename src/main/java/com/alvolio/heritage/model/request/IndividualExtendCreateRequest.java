/*
 * Collects cause, coach, student and amount for a manual class-count change, returning the
 * extend-create path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Adjusts the class count of student parentUserId by count.
 */
public class IndividualExtendCreateRequest extends RequestBase {
    /**
     * Free text stored as given.
     */
    private String cause;
    private String coachId;
    /**
     * Float defaulting to 0.0; the sign is not checked here, so the caller decides whether a value
     * such as -1.5 is passed.
     */
    private float count;
    private String parentUserId;

    public String getCause() {
        return cause;
    }

    public String getCoachId() {
        return coachId;
    }

    public float getCount() {
        return count;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/individual/class/count/extend/create";
    }
}
