/*
 * One live session row in a paged list: id, name, time text, liveStatus and createStatus codes,
 * the coach's name and image, userCount and a backUrl. Most fields have setters so a row can be
 * updated in place; createStatus, userCount and backUrl are read-only.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class LiveItemContent implements Serializable {
    private String id;
    private String name;
    /**
     * Time kept as a String, not parsed here.
     */
    private String liveTimeStr;
    /**
     * Int code with no meaning defined in this class; 0 until set.
     */
    private int liveStatus;
    private int createStatus;
    private String coachName;
    private String coachImage;
    private int userCount;
    private String backUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLiveTimeStr() {
        return liveTimeStr;
    }

    public void setLiveTimeStr(String liveTimeStr) {
        this.liveTimeStr = liveTimeStr;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getCreateStatus() {
        return createStatus;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachImage() {
        return coachImage;
    }

    public void setCoachImage(String coachImage) {
        this.coachImage = coachImage;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getBackUrl() {
        return backUrl;
    }

}
