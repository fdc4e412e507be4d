/*
 * Serializable holder for a coach's id, image and name as three strings. All are null until their
 * setters run, and no method validates or transforms them.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * 教练数据对象实体模型
 */
public class LiveCoachModel implements Serializable{
    /**
     * 教练id
     */
    private String coachId;
    /**
     * 教练头像地址
     */
    private String coachImage;
    /**
     * 教练姓名
     */
    private String coachName;

    public String getCoachId() {
        return coachId;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public String getCoachName() {
        return coachName;
    }

    /**
     * The id is kept as a String, so any format passes through unchanged.
     */
    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }
}
