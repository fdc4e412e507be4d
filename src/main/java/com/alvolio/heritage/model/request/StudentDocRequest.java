/*
 * Carries a parent user id and reports the fixed path "/api/contact/user/doc/crm" through its
 * getUrl override of RequestBase.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class StudentDocRequest extends RequestBase {

    private String parentUserId;

    public String getParentUserId() {
        return parentUserId;
    }
    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }


    @Override
    public String getUrl() {
        return "/api/contact/user/doc/crm";
    }
}
