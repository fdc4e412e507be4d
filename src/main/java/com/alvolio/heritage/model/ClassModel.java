/*
 * Describes a class: its id and name, the group it belongs to, the current week's name and number,
 * a total week count, an int stage status, a list of WeekNumberModel entries and a selection flag.
 * Values move through direct getters and setters. Nothing here keeps currentWeekNum within weekNum
 * or keeps weekNumList consistent with weekNum.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class ClassModel implements Serializable {
    private String classId;
    private String className;
    private String currentWeekName;
    /**
     * Int fields default to 0, so an unset currentWeekNum or weekNum reads as 0.
     */
    private int currentWeekNum;
    private String groupId;
    private String groupName;
    /**
     * Exposed as isSelect() and setSelect(); it starts false and, not being transient, is
     * serialized with the other fields.
     */
    private boolean isSelect;
    private int stageStatus;
    private int weekNum;
    /**
     * Stored and returned by reference; null until setWeekNumList runs.
     */
    private List<WeekNumberModel> weekNumList;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getCurrentWeekName() {
        return currentWeekName;
    }

    public int getCurrentWeekNum() {
        return currentWeekNum;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getStageStatus() {
        return stageStatus;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public List<WeekNumberModel> getWeekNumList() {
        return weekNumList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCurrentWeekName(String currentWeekName) {
        this.currentWeekName = currentWeekName;
    }

    public void setCurrentWeekNum(int currentWeekNum) {
        this.currentWeekNum = currentWeekNum;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setStageStatus(int stageStatus) {
        this.stageStatus = stageStatus;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public void setWeekNumList(List<WeekNumberModel> weekNumList) {
        this.weekNumList = weekNumList;
    }
}
