/*
 * Request holding the live id whose room details are fetched from the fixed path returned by
 * getUrl, which overrides RequestBase.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Room details of live id.
 */
public class LiveRoomDetailRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/info";
    }
}
