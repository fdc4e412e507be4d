/*
 * Requests a page of AI call records filtered by groups, call users, a call time and a date range.
 * Every filter is passed to the single constructor, and the inherited RequestBase fields are
 * filled before its body runs.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class AiCallListRequest extends RequestBase {
    private String callTime;
    /**
     * Several ids held in one String; this class fixes no separator, so the caller must build it
     * in the form the server expects.
     */
    private String callUserIds;
    private String endDate;
    private String groupIds;
    /**
     * Page number to fetch; no base or range is checked here.
     */
    private int pageIndex;
    private String startDate;

    /**
     * Arguments come in a different order from the fields: groupIds, callUserIds, callTime,
     * startDate, endDate, pageIndex. Swapping two String arguments still compiles, so check the
     * order at each call.
     */
    public AiCallListRequest(String groupIds, String callUserIds, String callTime, String startDate, String endDate, int pageIndex) {
        this.groupIds = groupIds;
        this.callUserIds = callUserIds;
        this.callTime = callTime;
        this.startDate = startDate;
        this.endDate = endDate;
        this.pageIndex = pageIndex;
    }

    public String getCallTime() {
        return this.callTime;
    }

    public String getCallUserIds() {
        return this.callUserIds;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getGroupIds() {
        return this.groupIds;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public void setCallUserIds(String callUserIds) {
        this.callUserIds = callUserIds;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public String getUrl() {
        return "/api/call/ai/list";
    }
}
