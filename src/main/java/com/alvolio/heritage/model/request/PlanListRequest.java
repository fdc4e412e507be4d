/*
 * Lists plans for a class and week through the fixed plan list path. It carries the same two
 * filters as PlanDetailRequest.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class PlanListRequest extends RequestBase {
    /**
     * 班级
     */
    private String groupId;
    /**
     * 周次
     */
    private Integer weekNum;

    public String getGroupId() {
        return groupId;
    }

    public Integer getWeekNum() {
        return weekNum;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * weekNum is boxed, so null is allowed and stays the value until this setter is called.
     */
    public void setWeekNum(Integer weekNum) {
        this.weekNum = weekNum;
    }

    @Override
    public String getUrl() {
        return "/api/plan/list";
    }
}
