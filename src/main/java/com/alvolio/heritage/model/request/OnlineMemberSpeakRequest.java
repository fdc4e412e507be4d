/*
 * Pairs an id and a parent user id with a status value for the fixed room speak-status path.
 * OnlineMemberOutRequest shares the first two fields.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class OnlineMemberSpeakRequest extends RequestBase {
    private String id;
    private String parentUserId;
    /**
     * No values are documented for status. It is an int, so it reads 0 until setStatus is called.
     */
    private int status;

    public String getId() {
        return id;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/user/speek/status";
    }
}
