/*
 * Describes one week entry as a serializable bean: a week number, a display name and a current
 * status, each stored unchanged.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class WeekNumberModel implements Serializable {
    /**
     * An int with no meaning assigned here; it reads 0 when never set.
     */
    private int currentStatus;
    private String weekName;
    private int weekNum;

    public int getCurrentStatus() {
        return currentStatus;
    }

    public String getWeekName() {
        return weekName;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
