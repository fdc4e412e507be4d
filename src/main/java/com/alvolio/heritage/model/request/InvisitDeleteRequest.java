/*
 * Pairs live id with the group to remove and returns the invite-remove path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Removes group groupId from the invited groups of live id.
 */
public class InvisitDeleteRequest extends RequestBase {
    /**
     * Names one group; both fields are null until their setters run.
     */
    private String groupId;
    private String id;

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/live/invite/group/remove";
    }
}
