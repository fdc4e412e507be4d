/*
 * Pairs a mic-link invitation id with a parent user id and maps them to the fixed invite submit
 * path. LiveUserRemoveRequest holds the same two fields, so only getUrl tells the two requests
 * apart.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class LiveUserAddhRequest extends RequestBase {
    /**
     * 连麦申请Id，连麦邀请信息返回主键id
     */
    private String id;
    /**
     * 接受家长id
     */
    private String parentUserId;

    public String getId() {
        return id;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    /**
     * id comes from the invitation response, not from the live class, so a class id here would
     * point to the wrong record.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/live/invite/user/submit";
    }
}
