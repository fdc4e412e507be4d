/*
 * Serializable bean that mixes three int fields with four String fields. Each field has a plain
 * getter and setter with no range or format checks.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ConsultPhoneHistoryModel implements Serializable {
    /**
     * activeLong, callStatus and evaluateStatus are ints, so an instance whose setters were never
     * called reports 0 for each rather than a missing marker.
     */
    private int activeLong;
    private String callId;
    private int callStatus;
    private String coachImage;
    private String coachName;
    private int evaluateStatus;
    /**
     * startTime is stored as plain text and is never parsed or compared here.
     */
    private String startTime;

    public int getActiveLong() {
        return activeLong;
    }

    public String getCallId() {
        return callId;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setActiveLong(int activeLong) {
        this.activeLong = activeLong;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
