/*
 * Serializable wrapper holding an int enterType, a JobModel and a PlanModel. Both nested types
 * implement Serializable, so the whole object can be serialized together.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class MusicLessonModel implements Serializable {
    /**
     * 0 until set; nothing here chooses between the two models based on it.
     */
    private int enterType;
    private JobModel jobModel;
    private PlanModel planModel;

    public int getEnterType() {
        return enterType;
    }

    public JobModel getJobModel() {
        return jobModel;
    }

    public PlanModel getPlanModel() {
        return planModel;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public void setJobModel(JobModel jobModel) {
        this.jobModel = jobModel;
    }

    public void setPlanModel(PlanModel planModel) {
        this.planModel = planModel;
    }
}
