/*
 * Serializable plan entry with a group id, job id, job name and image, and an int week number. It
 * is one of the two models MusicLessonModel carries.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class PlanModel implements Serializable {
    private String groupId;
    private String jobId;
    private String jobImage;
    private String jobName;
    /**
     * Plain int with no range check, so 0 is both the default and a storable value; a reader
     * cannot tell an unset week from week 0.
     */
    private int weekNum;

    public String getGroupId() {
        return groupId;
    }

    public String getJobId() {
        return jobId;
    }

    public String getJobImage() {
        return jobImage;
    }

    public String getJobName() {
        return jobName;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setJobImage(String jobImage) {
        this.jobImage = jobImage;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
