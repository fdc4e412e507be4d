/*
 * One class in the live invite tree: it sits in a LiveStageItemContent classList and holds its own
 * LiveGroupModel groups. Every field has a setter, so the tree can be edited in place; count and
 * inviteCount start at 0 and selected starts false until set.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;
import java.util.List;

public class LiveClassModel implements Serializable {
    private String classId;
    private String className;
    private String deptId;
    private int count;
    private int inviteCount;
    /**
     * Separate from the groups' own selected flags; nothing in this class keeps them in step.
     */
    private boolean selected;
    private List<LiveGroupModel> groupList;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the stored list itself, so changes through it reach this class; null until filled.
     */
    public List<LiveGroupModel> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<LiveGroupModel> groupList) {
        this.groupList = groupList;
    }

}
