/*
 * Response row for one call in a list: its id, the other party's name, start time, an int
 * activeLong and a remark. Strings are null and activeLong is 0 until filled; otherUserName and
 * activeLong have getters only.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class AiCallListModel implements Serializable {
    private String id;
    private String otherUserName;
    private String startTime;
    private int activeLong;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOtherUserName() {
        return otherUserName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getActiveLong() {
        return activeLong;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
