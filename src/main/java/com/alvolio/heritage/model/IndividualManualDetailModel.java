/*
 * Non-serializable bean of a boxed Float amount and nine String fields, with plain getters and
 * setters that do no validation.
 */
package com.alvolio.heritage.model;

public class IndividualManualDetailModel {
    /**
     * activeTime, startTime and createdAt are unparsed Strings, so any time arithmetic requires
     * parsing elsewhere.
     */
    private String activeTime;
    private String coachImage;
    private String coachName;
    /**
     * consultPlat is free text; nothing here restricts it to a set of values.
     */
    private String consultPlat;
    /**
     * count is a boxed Float, unlike the primitive float in IndividualExtendDetailModel, so it can
     * be null and unboxing it then throws NullPointerException.
     */
    private Float count;
    private String createdAt;
    private String id;
    private String startTime;
    private String userImage;
    private String userName;

    public String getActiveTime() {
        return activeTime;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getConsultPlat() {
        return consultPlat;
    }

    public Float getCount() {
        return count;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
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

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setConsultPlat(String consultPlat) {
        this.consultPlat = consultPlat;
    }

    public void setCount(Float count) {
        this.count = count;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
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
