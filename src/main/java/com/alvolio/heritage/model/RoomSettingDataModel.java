/*
 * Collects a live room's settings: its name, notice and time text, a list of LiveUserInfoModel
 * users, a list of LiveCoachModel coaches, and five int status values for live, beauty, group,
 * lock and mirror. Unlike most classes beside it, it does not implement Serializable, so Java
 * serialization rejects it with NotSerializableException as it stands.
 */
package com.alvolio.heritage.model;

import java.util.List;

public class RoomSettingDataModel {
    private String name;
    private List<LiveUserInfoModel> userList;
    private List<LiveCoachModel> coachList;
    private String notice;
    private String liveTimeStr;
    /**
     * Each status is a bare int with no range check; a status never set reads as 0.
     */
    private int liveStatus;
    private int beautyStatus;
    private int groupStatus;
    private  int lockStatus;
    private  int mirrorStatus;

    public int getBeautyStatus() {
        return beautyStatus;
    }

    /**
     * List getters hand back the stored reference, null until set, and the setters keep the
     * caller's list rather than a copy.
     */
    public List<LiveCoachModel> getCoachList() {
        return coachList;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getLiveTimeStr() {
        return liveTimeStr;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public int getMirrorStatus() {
        return mirrorStatus;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public List<LiveUserInfoModel> getUserList() {
        return userList;
    }

    public void setBeautyStatus(int beautyStatus) {
        this.beautyStatus = beautyStatus;
    }

    public void setCoachList(List<LiveCoachModel> coachList) {
        this.coachList = coachList;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveTimeStr(String liveTimeStr) {
        this.liveTimeStr = liveTimeStr;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setMirrorStatus(int mirrorStatus) {
        this.mirrorStatus = mirrorStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setUserList(List<LiveUserInfoModel> userList) {
        this.userList = userList;
    }
}
