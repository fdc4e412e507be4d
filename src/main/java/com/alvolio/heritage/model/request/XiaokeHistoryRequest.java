/*
 * Request for the class-count history of one student, chosen by parentUserId and filtered by type
 * and a date range. Every field is a String, so dates and type travel as text with no parsing or
 * range check here; getUrl returns the fixed history path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Class-count history of student parentUserId, filtered by type and dates.
 */
public class XiaokeHistoryRequest extends RequestBase {
    /**
     * Range bound kept as text, like startDate.
     */
    private String endDate;
    private String parentUserId;
    private String startDate;
    private String type;

    public String getEndDate() {
        return endDate;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getType() {
        return type;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        return "/api/individual/class/count/history";
    }
}
