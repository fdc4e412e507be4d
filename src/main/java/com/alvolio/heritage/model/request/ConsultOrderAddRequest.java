/*
 * Carries the coach id, booking time and student parentUserId for a new booking, and overrides
 * getUrl from RequestBase with the fixed order add path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Books a consultation of student parentUserId with coach coachId.
 */
public class ConsultOrderAddRequest extends RequestBase {
    private String coachId;
    /**
     * Held as plain text; no date parsing or format check happens here, so the caller decides its
     * format.
     */
    private String orderTime;
    private String parentUserId;

    public String getCoachId() {
        return coachId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/consult/order/add";
    }
}
