package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Stages, classes and groups that can be invited to live id.
 */
public class LiveStuSelListRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/invite/group/select/list";
    }
}
