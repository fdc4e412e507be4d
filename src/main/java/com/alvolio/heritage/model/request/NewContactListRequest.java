package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Contacts by letter plus the call in progress, optionally for groupIds.
 */
public class NewContactListRequest extends RequestBase {
    private String groupIds;

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    @Override
    public String getUrl() {
        return "/api/contact/list/v2";
    }
}
