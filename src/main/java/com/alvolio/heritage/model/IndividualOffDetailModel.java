/*
 * Plain mutable holder for one record: a call id, coach and user names and images, start and end
 * times as text, a float count and an int status. No method checks or converts anything; each
 * setter stores its argument and each getter returns it.
 */
package com.alvolio.heritage.model;

public class IndividualOffDetailModel {
    private String activeLong;
    private String callId;
    private String coachImage;
    private String coachName;
    /**
     * Stored as a float, unlike the other numeric field, so a fractional value such as 2.5 is
     * kept; it reads 0.0 until setCount is called.
     */
    private float count;
    /**
     * Kept as the raw string, with no parsing and no check that it falls after startTime.
     */
    private String endTime;
    /**
     * Defaults to 0 when never set; the class gives no meaning to particular values.
     */
    private int ignoreStatus;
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

    public float getCount() {
        return count;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIgnoreStatus() {
        return ignoreStatus;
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

    public void setCount(float count) {
        this.count = count;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIgnoreStatus(int ignoreStatus) {
        this.ignoreStatus = ignoreStatus;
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
