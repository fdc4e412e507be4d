/*
 * Carries the same fields as ConsultOrderAddRequest plus the booking id, and overrides getUrl from
 * RequestBase with the fixed order update path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Edits consultation booking id.
 */
public class ConsultOrderEditRequest extends RequestBase {
    private String coachId;
    /**
     * Picks which booking is changed; the other three fields carry its new values.
     */
    private String id;
    /**
     * Plain text with no format check, as in ConsultOrderAddRequest.
     */
    private String orderTime;
    private String parentUserId;

    public String getCoachId() {
        return coachId;
    }

    public String getId() {
        return id;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/consult/order/update";
    }
}
