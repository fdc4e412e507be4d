/*
 * Carries one parentUserId and overrides getUrl from RequestBase with the constant consult coach
 * list path, whatever student id is set.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Coaches that can take a booking of student parentUserId.
 */
public class ConsultTeacherListRequest extends RequestBase {
    private String parentUserId;

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/consult/coach/list";
    }
}
