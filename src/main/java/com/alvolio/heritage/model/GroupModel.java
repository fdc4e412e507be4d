/*
 * Non-serializable pairing of a ClassModel list with a stage name; the getter returns the stored
 * list itself.
 */
package com.alvolio.heritage.model;

import java.util.List;

public class GroupModel {
    private List<ClassModel> groupList;
    private String stageName;

    public List<ClassModel> getGroupList() {
        return groupList;
    }

    public String getStageName() {
        return stageName;
    }

    public void setGroupList(List<ClassModel> groupList) {
        this.groupList = groupList;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
}
