/*
 * Non-serializable bean of one float amount and seven String fields, each with a direct getter and
 * setter.
 */
package com.alvolio.heritage.model;

public class IndividualExtendDetailModel {
    /**
     * cause, id, and the coach and user image and name fields read null until assigned.
     */
    private String cause;
    private String coachImage;
    private String coachName;
    /**
     * count is a primitive float, so it reads 0.0 when never set and cannot mark a missing value;
     * decimals are approximated, for example 0.1f is stored as about 0.100000001.
     */
    private float count;
    /**
     * createdAt is stored as unparsed text.
     */
    private String createdAt;
    private String id;
    private String userImage;
    private String userName;

    public String getCause() {
        return cause;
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

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setCause(String cause) {
        this.cause = cause;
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

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
