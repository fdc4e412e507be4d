/*
 * Holds one department identifier, deptId, and returns the dept-remove path under live apply from
 * getUrl; deptId is null until set.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Removes one department from my live authority.
 */
public class LiveAuthorityRemoveRequest extends RequestBase {
    private String deptId;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    @Override
    public String getUrl() {
        return "/api/live/apply/dept/remove";
    }
}
