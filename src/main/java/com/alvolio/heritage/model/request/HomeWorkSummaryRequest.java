/*
 * Holds one period code and returns the weekly count path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Call, homework and message counts for one period.
 */
public class HomeWorkSummaryRequest extends RequestBase {
    /**
     * Boxed Integer, so unlike an int field it stays null when never set.
     */
    private Integer timeType;

    public Integer getTimeType() {
        return timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    @Override
    public String getUrl() {
        return "/api/index/week/num";
    }
}
