/*
 * Carries a class id, a parent user id and a week number, and returns one fixed path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Week mission's list.
 */
public class StuTaskRequest extends RequestBase {

    private String classId;

    private String parentUserId;

    private int weekNum;


    public String getClassId() {
        return classId;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    /**
     * The path is a literal constant: classId, parentUserId and weekNum are not inserted into it,
     * so changing them never changes the URL.
     */
    @Override
    public String getUrl() {
        return "/api/contact/job/jump/week/2112";
    }
}
