/*
 * Has the same shape as the all-clock-ins request, a single groupId, but getUrl returns the chat
 * clock-in list path instead.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Clock-ins shown in the chat of group groupId.
 */
public class GroupClockListRequest extends RequestBase {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getUrl() {
        return "/api/group/clock/list";
    }
}
