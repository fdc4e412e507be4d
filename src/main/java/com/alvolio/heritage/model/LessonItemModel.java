/*
 * Serializable detail record that nests two lists, TaskDetailModel entries in jobList and
 * ReplyDetailModel entries in replyList. It also carries the coach's name and image, the job name
 * and time, and a user job id.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

/**
 * 这个类表示作业详情 replyCount为回复条数，collectStatus收藏状态
 */
public class LessonItemModel implements Serializable {
    /**
     * Int status, 0 when unset.
     */
    private int collectStatus;
    private String jobCoachImage;
    private String jobCoachName;
    /**
     * Both list fields are null until set, so check them before iterating.
     */
    private List<TaskDetailModel> jobList;
    private String jobName;
    private String jobTime;
    /**
     * Set independently of replyList, and nothing here keeps it equal to that list's size. Code
     * that adds or removes a reply must update both.
     */
    private int replyCount;
    private List<ReplyDetailModel> replyList;
    private String userJobId;

    public int getCollectStatus() {
        return collectStatus;
    }

    public String getJobCoachImage() {
        return jobCoachImage;
    }

    public String getJobCoachName() {
        return jobCoachName;
    }

    public List<TaskDetailModel> getJobList() {
        return jobList;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobTime() {
        return jobTime;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public List<ReplyDetailModel> getReplyList() {
        return replyList;
    }

    public String getUserJobId() {
        return userJobId;
    }

    public void setCollectStatus(int collectStatus) {
        this.collectStatus = collectStatus;
    }

    public void setJobCoachImage(String jobCoachImage) {
        this.jobCoachImage = jobCoachImage;
    }

    public void setJobCoachName(String jobCoachName) {
        this.jobCoachName = jobCoachName;
    }

    public void setJobList(List<TaskDetailModel> jobList) {
        this.jobList = jobList;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Stores the given reference; the list is not copied.
     */
    public void setReplyList(List<ReplyDetailModel> replyList) {
        this.replyList = replyList;
    }

    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }
}
