/*
 * Wraps the manual record id, null until setId runs, and returns the manual-delete path from
 * getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Deletes manual count record id.
 */
public class IndividualManualDelRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/individual/class/count/manual/delete";
    }
}
