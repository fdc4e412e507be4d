/*
 * Non-serializable bean of a primitive float amount and eight String fields, with direct getters
 * and setters. It holds coach, parent and user ids instead of names or images.
 */
package com.alvolio.heritage.model;

public class IndividualManualShowModel {
    /**
     * activeTime and startTime are kept as unparsed text.
     */
    private String activeTime;
    private String coachId;
    private String consultPlat;
    /**
     * count is a primitive float that reads 0.0 until set, so an unset amount cannot be told apart
     * from zero.
     */
    private float count;
    private String id;
    private String parentUserId;
    /**
     * remark is free text with no length or content check here.
     */
    private String remark;
    private String startTime;
    private String userId;

    public String getActiveTime() {
        return activeTime;
    }

    public String getCoachId() {
        return coachId;
    }

    public String getConsultPlat() {
        return consultPlat;
    }

    public float getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setConsultPlat(String consultPlat) {
        this.consultPlat = consultPlat;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
