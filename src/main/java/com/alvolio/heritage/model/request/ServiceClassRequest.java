/*
 * Carries only a parent user id, null until set, and returns a fixed class-list path from getUrl
 * that does not depend on it.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class ServiceClassRequest extends RequestBase {

    private String parentUserId;


    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/callremark/class/list";
    }
}
