/*
 * Carries a parent user id and an action date string, and reports the fixed path
 * "/api/parent/action/info" through getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class StudentSpaceRequest extends RequestBase {

    /**
     * Kept as plain text with no format check; it stays null unless set.
     */
    private String actionDate;

    private String parentUserId;

    public String getActionDate() {
        return actionDate;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/parent/action/info";
    }
}
