/*
 * Summarises one service entry: its id, coach id, coach picture and name, creation time, class
 * name, week number and remarkTeach text, held as serializable fields with direct accessors.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ServiceItemModel implements Serializable {
    private String id;
    private String coachImage;
    private String coachName;
    /**
     * createdAt is raw text; compared as plain strings, values sort by time only when they all
     * share one fixed-width format.
     */
    private String createdAt;
    private String className;
    private String coachId;
    /**
     * weekNum reads 0 until set.
     */
    private int weekNum;
    private String remarkTeach;

    public String getClassName() {
        return className;
    }

    public String getCoachId() {
        return coachId;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getRemarkTeach() {
        return remarkTeach;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setClassName(String className) {
        this.className = className;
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

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemarkTeach(String remarkTeach) {
        this.remarkTeach = remarkTeach;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
