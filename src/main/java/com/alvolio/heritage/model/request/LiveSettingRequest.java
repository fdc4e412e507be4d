/*
 * Edits an existing live class. id names the class, and the other fields carry its new name, time
 * range, coaches, groups, notice and switches, all sent to the fixed update path. The switch
 * fields here are boxed Integers, while beautyStatus in LiveAddRequest is an int, so each can stay
 * null when the caller leaves it unset.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class LiveSettingRequest extends RequestBase {

    /**
     * 课堂id
     */
    private String id;
    /**
     * 课堂名称
     */
    private String name;
    /**
     * 课堂开播结束时间
     */
    private String liveTimeStr;
    /**
     * 教练id
     */
    private String coachIds;
    /**
     * 1 为允许镜像 0 禁止镜像
     */
    private Integer mirrorStatus;
    /**
     * 1 为开启美颜 0 关闭美颜
     */
    private Integer beautyStatus;
    /**
     * 组Ids 多个以逗号隔开
     */
    private String groupIds;
    /**
     * 直播简介
     */
    private String notice;

    /**
     * No values are documented for lockStatus. Like mirrorStatus and beautyStatus, it stays null
     * until its setter is called.
     */
    private Integer lockStatus;

    /**
     * This returns an Integer, so the result may be null if setBeautyStatus was never called.
     * Unboxing it into an int would then throw.
     */
    public Integer getBeautyStatus() {
        return beautyStatus;
    }

    public String getCoachIds() {
        return coachIds;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public String getId() {
        return id;
    }

    public String getLiveTimeStr() {
        return liveTimeStr;
    }

    public Integer getLockStatus() {
        return lockStatus;
    }

    public Integer getMirrorStatus() {
        return mirrorStatus;
    }

    public String getName() {
        return name;
    }

    public String getNotice() {
        return notice;
    }

    public void setBeautyStatus(Integer beautyStatus) {
        this.beautyStatus = beautyStatus;
    }

    public void setCoachIds(String coachIds) {
        this.coachIds = coachIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    /**
     * getUrl returns the same path for every class, so this id is the only value here that tells
     * one edited class from another.
     */
    public void setId(String id) {
        this.id = id;
    }


    public void setLiveTimeStr(String liveTimeStr) {
        this.liveTimeStr = liveTimeStr;
    }

    public void setLockStatus(Integer lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setMirrorStatus(Integer mirrorStatus) {
        this.mirrorStatus = mirrorStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    @Override
    public String getUrl() {
        return "/api/live/update";
    }
}
