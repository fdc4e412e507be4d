/*
 * Serializable holder of three separate lists of ClockListItemModel, each with its own getter and
 * setter.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class GroupAllClockListModel implements Serializable {
    /**
     * Each getter returns its stored list directly, and nothing stops the same item from appearing
     * in more than one list or a list from being null.
     */
    private List<ClockListItemModel> closeList;
    private List<ClockListItemModel> startList;
    private List<ClockListItemModel> waitList;

    public List<ClockListItemModel> getCloseList() {
        return closeList;
    }

    public List<ClockListItemModel> getStartList() {
        return startList;
    }

    public List<ClockListItemModel> getWaitList() {
        return waitList;
    }

    public void setCloseList(List<ClockListItemModel> closeList) {
        this.closeList = closeList;
    }

    public void setStartList(List<ClockListItemModel> startList) {
        this.startList = startList;
    }

    public void setWaitList(List<ClockListItemModel> waitList) {
        this.waitList = waitList;
    }
}
