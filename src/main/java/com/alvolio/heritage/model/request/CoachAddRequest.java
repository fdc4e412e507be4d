/*
 * Adds coaches to contacts, passing every coach id in a single String.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class CoachAddRequest extends RequestBase {
    private String coachIds;

    public String getCoachIds() {
        return this.coachIds;
    }

    /**
     * Stored as given; the separator format is up to the caller.
     */
    public void setCoachIds(String coachIds) {
        this.coachIds = coachIds;
    }

    @Override
    public String getUrl() {
        return "/api/contact/add/coach";
    }
}
