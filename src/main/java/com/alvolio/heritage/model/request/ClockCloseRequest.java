/*
 * Carries one clock-in id; getUrl overrides RequestBase and returns the constant group clock close
 * path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Closes clock-in id.
 */
public class ClockCloseRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/group/clock/close";
    }
}
