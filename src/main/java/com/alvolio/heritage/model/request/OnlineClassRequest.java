/*
 * Request for per-class online counts in the live room given by id, aimed at the fixed path getUrl
 * returns.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Online counts per class in live room id.
 */
public class OnlineClassRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/user/class/list";
    }
}
