/*
 * Describes one student job as serializable fields: id, image, name, reply time, an int status and
 * an int message count, each read and written directly.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class StuJobModel implements Serializable {
    private String id;
    private String jobImage;
    private String name;
    /**
     * replyTime is raw text with no parsing here.
     */
    private String replyTime;
    /**
     * jobStatus and msgCount both start at 0 and accept any int, negative counts included, since
     * the setters do not check.
     */
    private int jobStatus;
    private int msgCount;

    public String getId() {
        return id;
    }

    public String getJobImage() {
        return jobImage;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getName() {
        return name;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobImage(String jobImage) {
        this.jobImage = jobImage;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }
}
