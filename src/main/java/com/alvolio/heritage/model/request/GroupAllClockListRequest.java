/*
 * Holds the group identifier for the full clock-in list, null until set, and returns a constant
 * path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * All clock-ins of group groupId, by state.
 */
public class GroupAllClockListRequest extends RequestBase {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getUrl() {
        return "/api/group/clock/all/list";
    }
}
