/*
 * Lists users' clock records for one item id on one clockDate.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class ClockUserListRequest extends RequestBase {
    /**
     * A plain String date; no format is checked here.
     */
    private String clockDate;
    private String id;

    public String getClockDate() {
        return this.clockDate;
    }

    public String getId() {
        return this.id;
    }

    public void setClockDate(String clockDate) {
        this.clockDate = clockDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/group/clock/user/list";
    }
}
