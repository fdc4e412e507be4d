/*
 * Wraps the student identifier parentUserId, null until set, and returns the guard-plan user-info
 * path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Guard-plan details of student parentUserId.
 */
public class GuardDetailInfoRequest extends RequestBase {
    private String parentUserId;

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/guard/user/info";
    }
}
