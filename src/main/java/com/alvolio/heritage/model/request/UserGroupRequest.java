/*
 * Request for the students in groupIds, which is a single String, so any list of ids is passed
 * already joined into one value; getUrl gives the fixed path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Students of groupIds.
 */
public class UserGroupRequest extends RequestBase {
    private String groupIds;

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    @Override
    public String getUrl() {
        return "/api/contact/group/user/list";
    }
}
