/*
 * Carries a groupId and overrides getUrl from RequestBase to return the fixed job class week list
 * path for every instance.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Weeks of group groupId.
 */
public class ClassWeekRequest extends RequestBase {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String getUrl() {
        return "/api/job/class/week/list";
    }
}
