/*
 * Serializable bean holding two int counters and four String fields, each with a direct getter and
 * setter.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class CountDataModel implements Serializable {
    /**
     * appNum and msgNum are ints and read 0 until set.
     */
    private int appNum;
    private String appVersion;
    /**
     * callTime, jobTime and liveTime are Strings rather than numbers, so no arithmetic or unit
     * conversion happens here and callers must parse them.
     */
    private String callTime;
    private String jobTime;
    private String liveTime;
    private int msgNum;

    public int getAppNum() {
        return appNum;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCallTime() {
        return callTime;
    }

    public String getJobTime() {
        return jobTime;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setAppNum(int appNum) {
        this.appNum = appNum;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }
}
