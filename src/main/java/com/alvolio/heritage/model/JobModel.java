/*
 * Serializable holder for one job entry: ids for the job, class and parent user, a job name and
 * image, a group name, a reply time, the user's name and image, and an int read status. Because it
 * is Serializable, it can be serialized inside MusicLessonModel, which also implements
 * Serializable and holds a JobModel field.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class JobModel implements Serializable {
    private String classId;
    private String groupName;
    /**
     * Kept as a String, so leading zeros or non-numeric ids pass through unchanged.
     */
    private String jobId;
    private String jobImage;
    private String jobName;
    private String parentUserId;
    /**
     * The only int field; it reads 0 until setReadStatus runs, and the class gives no meaning to
     * particular values.
     */
    private int readStatus;
    /**
     * Held as a string; this class does no date parsing.
     */
    private String replyTime;
    private String userImage;
    private String userName;

    public String getClassId() {
        return classId;
    }

    public String getGroupName() {
        return groupName;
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

    public String getParentUserId() {
        return parentUserId;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
