/*
 * Carries the two identifiers for the class-progress query, groupId and id, each null until its
 * setter runs, and returns a fixed endpoint path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Student grades of test id for the groups in groupId.
 */
public class ContinueClassProgressRequest extends RequestBase {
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
        // Constant path, the same for every instance whatever fields are set.
        return "/api/continue/progress/class/list";
    }
}
