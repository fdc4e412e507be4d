/*
 * Pairs a mic-link invitation id with the parent to take out of it, and maps them to the fixed
 * invite remove path. Its fields match LiveUserAddhRequest, so only getUrl differs.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class LiveUserRemoveRequest extends RequestBase {

    /**
     * 连麦申请Id，连麦邀请信息返回主键id
     */
    private String id;
    /**
     * 移除的家长id
     */
    private String parentUserId;

    public String getId() {
        return id;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    /**
     * Takes the same invitation key that LiveUserAddhRequest uses, so both requests point to one
     * invitation record.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/live/invite/user/remove";
    }
}
