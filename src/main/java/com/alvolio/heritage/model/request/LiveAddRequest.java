/*
 * Gathers the settings for creating a live class: name, time range, coaches, groups, and the
 * mirror and beauty switches. getUrl always returns the fixed add path. LiveSettingRequest holds
 * the same fields plus id, notice and lockStatus for editing a class that already exists.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class LiveAddRequest extends RequestBase {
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
    private int beautyStatus;
    /**
     * 组Ids 多个以逗号隔开
     */
    private String groupIds;


    /**
     * beautyStatus is a primitive int, so it reads 0 unless set. mirrorStatus is an Integer and
     * stays null until setMirrorStatus is called.
     */
    public int getBeautyStatus() {
        return beautyStatus;
    }

    /**
     * coachIds and groupIds are single Strings, so a caller with several ids must join them into
     * one value before calling the setters.
     */
    public String getCoachIds() {
        return coachIds;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public String getLiveTimeStr() {
        return liveTimeStr;
    }

    public Integer getMirrorStatus() {
        return mirrorStatus;
    }

    public String getName() {
        return name;
    }

    public void setBeautyStatus(int beautyStatus) {
        this.beautyStatus = beautyStatus;
    }

    public void setCoachIds(String coachIds) {
        this.coachIds = coachIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public void setLiveTimeStr(String liveTimeStr) {
        this.liveTimeStr = liveTimeStr;
    }

    public void setMirrorStatus(Integer mirrorStatus) {
        this.mirrorStatus = mirrorStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUrl() {
        return "/api/live/add";
    }
}
