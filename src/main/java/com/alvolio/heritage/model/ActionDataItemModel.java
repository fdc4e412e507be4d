package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class ActionDataItemModel implements Serializable {
    private int actionType;
    private String actionTime;
    private String awakenRegion;
    private String awakenPhoneType;
    private String awakenPhoneVersion;
    private int awakenNetType;
    private String awakenAppVersion;
    private String jobId;
    private String jobName;
    private String jobTime;
    private List<SpaceTaskMideaModel> jobMideaList;
    private int callStatus;
    private String callUserName;
    private String callTime;
    private String callUrl;
    private long callActiveLong;
    private String liveName;
    private List<LiveActionModel> liveActionList;
    private String museName;
    private String museStart;
    private String musePlay;
    private int museRate;
    private String backName;
    private String backPlay;
    private int backRate;
    private String curriculumName;
    private String curriculumClassName;
    private String curriculumStart;
    private String curriculumPlay;
    private int curriculumRate;
    private String goodName;
    private String goodStart;
    private String goodPlay;
    private int goodRate;
    private String goodUrl;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }

    public String getAwakenRegion() {
        return awakenRegion;
    }

    public void setAwakenRegion(String awakenRegion) {
        this.awakenRegion = awakenRegion;
    }

    public String getAwakenPhoneType() {
        return awakenPhoneType;
    }

    public void setAwakenPhoneType(String awakenPhoneType) {
        this.awakenPhoneType = awakenPhoneType;
    }

    public String getAwakenPhoneVersion() {
        return awakenPhoneVersion;
    }

    public void setAwakenPhoneVersion(String awakenPhoneVersion) {
        this.awakenPhoneVersion = awakenPhoneVersion;
    }

    public int getAwakenNetType() {
        return awakenNetType;
    }

    public void setAwakenNetType(int awakenNetType) {
        this.awakenNetType = awakenNetType;
    }

    public String getAwakenAppVersion() {
        return awakenAppVersion;
    }

    public void setAwakenAppVersion(String awakenAppVersion) {
        this.awakenAppVersion = awakenAppVersion;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public List<SpaceTaskMideaModel> getJobMideaList() {
        return jobMideaList;
    }

    public void setJobMideaList(List<SpaceTaskMideaModel> jobMideaList) {
        this.jobMideaList = jobMideaList;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public String getCallUserName() {
        return callUserName;
    }

    public void setCallUserName(String callUserName) {
        this.callUserName = callUserName;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getCallUrl() {
        return callUrl;
    }

    public void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }

    public long getCallActiveLong() {
        return callActiveLong;
    }

    public void setCallActiveLong(long callActiveLong) {
        this.callActiveLong = callActiveLong;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public List<LiveActionModel> getLiveActionList() {
        return liveActionList;
    }

    public void setLiveActionList(List<LiveActionModel> liveActionList) {
        this.liveActionList = liveActionList;
    }

    public String getMuseName() {
        return museName;
    }

    public void setMuseName(String museName) {
        this.museName = museName;
    }

    public String getMuseStart() {
        return museStart;
    }

    public void setMuseStart(String museStart) {
        this.museStart = museStart;
    }

    public String getMusePlay() {
        return musePlay;
    }

    public void setMusePlay(String musePlay) {
        this.musePlay = musePlay;
    }

    public int getMuseRate() {
        return museRate;
    }

    public void setMuseRate(int museRate) {
        this.museRate = museRate;
    }

    public String getBackName() {
        return backName;
    }

    public void setBackName(String backName) {
        this.backName = backName;
    }

    public String getBackPlay() {
        return backPlay;
    }

    public void setBackPlay(String backPlay) {
        this.backPlay = backPlay;
    }

    public int getBackRate() {
        return backRate;
    }

    public void setBackRate(int backRate) {
        this.backRate = backRate;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public String getCurriculumClassName() {
        return curriculumClassName;
    }

    public void setCurriculumClassName(String curriculumClassName) {
        this.curriculumClassName = curriculumClassName;
    }

    public String getCurriculumStart() {
        return curriculumStart;
    }

    public void setCurriculumStart(String curriculumStart) {
        this.curriculumStart = curriculumStart;
    }

    public String getCurriculumPlay() {
        return curriculumPlay;
    }

    public void setCurriculumPlay(String curriculumPlay) {
        this.curriculumPlay = curriculumPlay;
    }

    public int getCurriculumRate() {
        return curriculumRate;
    }

    public void setCurriculumRate(int curriculumRate) {
        this.curriculumRate = curriculumRate;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodStart() {
        return goodStart;
    }

    public void setGoodStart(String goodStart) {
        this.goodStart = goodStart;
    }

    public String getGoodPlay() {
        return goodPlay;
    }

    public void setGoodPlay(String goodPlay) {
        this.goodPlay = goodPlay;
    }

    public int getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(int goodRate) {
        this.goodRate = goodRate;
    }

    public String getGoodUrl() {
        return goodUrl;
    }

    public void setGoodUrl(String goodUrl) {
        this.goodUrl = goodUrl;
    }

}
