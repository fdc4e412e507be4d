/*
 * Groups a class's id, name and two int values with its member list, each member a
 * RoomMemberUserModel, as serializable data with direct field access and no validation.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class RoomMemberModel implements Serializable {
    private  int classIn;
    private  String className;
    private  String classId;
    /**
     * Nothing here ties classNum to the size of userList; each setter leaves the other field as it
     * was.
     */
    private  int classNum;
    private List<RoomMemberUserModel> userList;

    public String getClassId() {
        return classId;
    }

    public int getClassIn() {
        return classIn;
    }

    public String getClassName() {
        return className;
    }

    public int getClassNum() {
        return classNum;
    }

    /**
     * Returns the stored list itself, so edits through it change this model; it is null until
     * setUserList is called.
     */
    public List<RoomMemberUserModel> getUserList() {
        return userList;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassIn(int classIn) {
        this.classIn = classIn;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public void setUserList(List<RoomMemberUserModel> userList) {
        this.userList = userList;
    }
}
