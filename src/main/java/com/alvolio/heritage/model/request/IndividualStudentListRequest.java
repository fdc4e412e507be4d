/*
 * Holds coach identifier coachId, null until set, and returns the student-list path under class
 * count from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Students of coach coachId.
 */
public class IndividualStudentListRequest extends RequestBase {
    private String coachId;

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    @Override
    public String getUrl() {
        return "/api/individual/class/count/student/list";
    }
}
