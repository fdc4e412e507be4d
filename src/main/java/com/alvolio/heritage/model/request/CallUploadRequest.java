/*
 * Reports the end of a call. It carries a record id, a second call id, the peer user id, start and
 * end times as strings, an activeLong value and a call status, all sent with the inherited
 * RequestBase fields.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class CallUploadRequest extends RequestBase {
    /**
     * An int that reads 0 when never set; this class fixes no unit for it.
     */
    private int activeLong;
    private int callStatus;
    private String callUserId;
    /**
     * Both times are plain Strings, and no format is checked, so caller and server must agree on
     * one.
     */
    private String endTime;
    /**
     * Two separate ids are sent, id and ryCallId; each is set on its own, and either may stay
     * null.
     */
    private String id;
    private String ryCallId;
    private String startTime;

    public int getActiveLong() {
        return this.activeLong;
    }

    public int getCallStatus() {
        return this.callStatus;
    }

    public String getCallUserId() {
        return this.callUserId;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getId() {
        return this.id;
    }

    public String getRyCallId() {
        return this.ryCallId;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setActiveLong(int activeLong) {
        this.activeLong = activeLong;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setCallUserId(String callUserId) {
        this.callUserId = callUserId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRyCallId(String ryCallId) {
        this.ryCallId = ryCallId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String getUrl() {
        return "/api/call/upload/end";
    }
}
