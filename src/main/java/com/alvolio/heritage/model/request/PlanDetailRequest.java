/*
 * Asks for one plan by class, homework and week through the fixed plan show path. PlanListRequest
 * shares groupId and weekNum but has no jobId.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class PlanDetailRequest extends RequestBase {
    /**
     * 班级
     */
    private String groupId;
    /**
     * 作业
     */
    private String jobId;
    /**
     * 周次
     */
    private Integer weekNum;

    public String getGroupId() {
        return groupId;
    }

    public String getJobId() {
        return jobId;
    }

    public Integer getWeekNum() {
        return weekNum;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * weekNum is a boxed Integer and may be left null. groupId and jobId likewise stay null until
     * set.
     */
    public void setWeekNum(Integer weekNum) {
        this.weekNum = weekNum;
    }

    @Override
    public String getUrl() {
        return "/api/plan/show";
    }
}
