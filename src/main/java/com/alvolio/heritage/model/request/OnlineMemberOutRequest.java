/*
 * Pairs an id with a parent user id for the fixed room user-out path. Its shape matches
 * OnlineMemberSpeakRequest without that request's status field.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class OnlineMemberOutRequest extends RequestBase {
    private String id;
    private String parentUserId;

    public String getId() {
        return id;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/live/room/user/out";
    }
}
