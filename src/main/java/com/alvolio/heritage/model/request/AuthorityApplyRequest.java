package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Applies for live authority over the departments in deptIds.
 */
public class AuthorityApplyRequest extends RequestBase {
    private String deptIds;

    public String getDeptIds() {
        return deptIds;
    }

    public void setDeptIds(String deptIds) {
        this.deptIds = deptIds;
    }

    @Override
    public String getUrl() {
        return "/api/live/apply/submit";
    }
}
