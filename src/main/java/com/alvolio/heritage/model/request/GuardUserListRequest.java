/*
 * Has the same single parentUserId shape as the coach-list request, but getUrl returns the call
 * user-list path; the field is null until set.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * People who can be called with student parentUserId.
 */
public class GuardUserListRequest extends RequestBase {
    private String parentUserId;

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/guard/call/user/list";
    }
}
