/*
 * Asks for the month list of one parent user in a chosen year, through the fixed parent month list
 * path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class ParentMonthListRequest extends RequestBase {
    private String parentUserId;
    /**
     * 年份
     */
    private String year;

    public String getParentUserId() {
        return parentUserId;
    }

    public String getYear() {
        return year;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    /**
     * year is a String, not a number, so no range or format check happens here. The caller decides
     * its text form.
     */
    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String getUrl() {
        return "/api/parent/month/list";
    }
}
