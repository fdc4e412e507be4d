/*
 * Mutable holder for one record with the same string fields as IndividualOffDetailModel, minus its
 * count and ignoreStatus. Every field is a String and stays null until its setter runs.
 */
package com.alvolio.heritage.model;

public class IndividualWaitDetailModel {
    /**
     * Held as text; the class does no numeric conversion of it.
     */
    private String activeLong;
    private String callId;
    private String coachImage;
    private String coachName;
    /**
     * Start and end times are independent strings; nothing here checks their format or that one
     * comes before the other.
     */
    private String endTime;
    private String startTime;
    private String userImage;
    private String userName;

    public String getActiveLong() {
        return activeLong;
    }

    public String getCallId() {
        return callId;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setActiveLong(String activeLong) {
        this.activeLong = activeLong;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
