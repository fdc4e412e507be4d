/*
 * Gathers one student's name, picture, an int docStatus, a list of ClassModel groups and a list of
 * StuJobModel jobs; it does not implement Serializable.
 */
package com.alvolio.heritage.model;

import java.util.List;

public class StudentDetailModel {
    private String name;
    private String userImage;
    private int docStatus;
    private List<ClassModel> groupList;
    private List<StuJobModel> jobList;

    public int getDocStatus() {
        return docStatus;
    }

    /**
     * Both list getters return the stored reference, null until set, and the setters keep the
     * caller's list without copying it.
     */
    public List<ClassModel> getGroupList() {
        return groupList;
    }

    public List<StuJobModel> getJobList() {
        return jobList;
    }

    public String getName() {
        return name;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setDocStatus(int docStatus) {
        this.docStatus = docStatus;
    }

    public void setGroupList(List<ClassModel> groupList) {
        this.groupList = groupList;
    }

    public void setJobList(List<StuJobModel> jobList) {
        this.jobList = jobList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
