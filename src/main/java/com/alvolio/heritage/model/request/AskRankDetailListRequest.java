/*
 * Carries a groupId and overrides getUrl from RequestBase; the path is the ask order list one,
 * constant across instances.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Rankings for the groups in groupId.
 */
public class AskRankDetailListRequest extends RequestBase {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getUrl() {
        return "/api/ask/order/list";
    }
}
