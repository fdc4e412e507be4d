/*
 * Carries a parent user id together with a stage test id and reports the fixed path
 * "/api/stage/test/show" through getUrl; both ids stay null until set.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class StudentTestDetailRequest extends RequestBase{

    private String parentUserId;

    private String stageTestId;

    public String getParentUserId() {
        return parentUserId;
    }

    public String getStageTestId() {
        return stageTestId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setStageTestId(String stageTestId) {
        this.stageTestId = stageTestId;
    }

    @Override
    public String getUrl() {
        return "/api/stage/test/show";
    }
}
