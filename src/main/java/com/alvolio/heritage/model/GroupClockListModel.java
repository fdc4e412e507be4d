/*
 * Holds an id, title, integer repeat type and a clock count kept as a String; clockNum has no
 * setter, so unlike the other three fields it cannot be changed through this class.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class GroupClockListModel implements Serializable {
    private String id;
    private String title;
    private int repeatType;
    private String clockNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public String getClockNum() {
        return clockNum;
    }

}
