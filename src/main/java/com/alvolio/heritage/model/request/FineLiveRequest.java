package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Fine (selected) lives, of one type when liveTypeId is set.
 */
public class FineLiveRequest extends RequestBase {
    private String liveTypeId;

    public String getLiveTypeId() {
        return liveTypeId;
    }

    public void setLiveTypeId(String liveTypeId) {
        this.liveTypeId = liveTypeId;
    }

    @Override
    public String getUrl() {
        return "/api/live/fine/list";
    }
}
