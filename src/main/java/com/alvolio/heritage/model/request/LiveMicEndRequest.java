/*
 * Has the same single id shape as the live-end request; getUrl returns the speak-end path instead.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Leaves the mic in live room id.
 */
public class LiveMicEndRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/speak/end";
    }
}
