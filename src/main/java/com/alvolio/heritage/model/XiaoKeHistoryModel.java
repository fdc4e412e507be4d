/*
 * Holds one history record: class and coach names, a count, a parent user id, a time description
 * and a type code. It is a plain bean with no checks, and unlike neighbouring models it does not
 * implement Serializable.
 */
package com.alvolio.heritage.model;

public class XiaoKeHistoryModel {
    private String className;
    private String coachName;
    /**
     * A float rather than an int, so a fractional count such as 0.5 is kept as received.
     */
    private float count;
    private String parentUserId;
    /**
     * Kept as ready-made text; no time value is parsed or stored here.
     */
    private String timeDesc;
    private int type;

    public String getClassName() {
        return className;
    }

    public String getCoachName() {
        return coachName;
    }

    public float getCount() {
        return count;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public int getType() {
        return type;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public void setType(int type) {
        this.type = type;
    }
}
