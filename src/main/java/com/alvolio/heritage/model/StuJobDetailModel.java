/*
 * Groups a week number and job time with a list of StuJobModel entries; it is not Serializable
 * even though its list elements are.
 */
package com.alvolio.heritage.model;

import java.util.List;

public class StuJobDetailModel {
    private  int weekNum;
    private  String jobTime;
    private List<StuJobModel> jobList;


    /**
     * Returns the stored list itself, null until set.
     */
    public List<StuJobModel> getJobList() {
        return jobList;
    }

    public String getJobTime() {
        return jobTime;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setJobList(List<StuJobModel> jobList) {
        this.jobList = jobList;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
