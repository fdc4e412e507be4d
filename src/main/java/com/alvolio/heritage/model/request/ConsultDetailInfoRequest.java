/*
 * Carries one parentUserId and overrides getUrl from RequestBase to return the constant consult
 * user info path, the same for every instance.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Consultation details of student parentUserId.
 */
public class ConsultDetailInfoRequest extends RequestBase {
    private String parentUserId;

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/consult/user/info";
    }
}
