/*
 * Carries a coach name and an int time type and, unlike the fixed-path requests, returns whatever
 * URL string its constructor was given.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class WorkSummaryMoreRequest extends RequestBase {

    private String coachName;

    private int timeType;

    private String url;

    /**
     * The only constructor, so every instance and subclass must pass a URL; a null is kept, and
     * getUrl then returns null.
     */
    public WorkSummaryMoreRequest(String url) {
        this.url = url;
    }

    public String getCoachName() {
        return coachName;
    }

    public int getTimeType() {
        return timeType;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }
}
