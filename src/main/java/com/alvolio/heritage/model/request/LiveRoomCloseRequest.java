/*
 * Wraps live id and returns the live-delete path, not a room path, from getUrl; id is null until
 * set.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Closes (deletes) live id.
 */
public class LiveRoomCloseRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/delete";
    }
}
