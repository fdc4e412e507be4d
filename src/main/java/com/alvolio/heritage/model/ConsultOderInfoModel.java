/*
 * Mutable, serializable bean of six String fields: a coach id, image and name, an order time, and
 * a parent user image and name. Every accessor reads or writes one field without validation.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ConsultOderInfoModel implements Serializable {
    /**
     * All six fields start null and stay null until their setters run, so readers must handle a
     * missing value for any of them.
     */
    private String coachId;
    private String coachImage;
    private String coachName;
    /**
     * orderTime is kept as an unparsed String, so no format is enforced here and any parsing or
     * time ordering is left to the reader.
     */
    private String orderTime;
    private String parentUserImage;
    private String parentUserName;

    public String getCoachId() {
        return coachId;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getParentUserImage() {
        return parentUserImage;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setParentUserImage(String parentUserImage) {
        this.parentUserImage = parentUserImage;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }
}
