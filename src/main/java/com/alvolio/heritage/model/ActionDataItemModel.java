/*
 * Holds one action record as plain fields grouped by name prefix (awaken, job, call, live, muse,
 * back, curriculum, good), beside actionType and actionTime, which every record carries. It has no
 * logic: each getter returns its field as it is, and the lists come back as the stored objects, so
 * callers share them and can change them. Being Serializable, it can be written with Java
 * serialization, but only when every element of jobMideaList and liveActionList is serializable
 * too.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes copies serialized before the change unreadable.
 */
public class ActionDataItemModel implements Serializable {
    /**
     * Only actionType, jobId, jobName and callStatus have setters. Every other field can't be
     * assigned from Java code and keeps its default (0, 0L or null) unless it is filled without
     * setters, as deserialization does.
     */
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
    /**
     * Null until something fills it; nothing here replaces a null with an empty list.
     */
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

    public String getAwakenRegion() {
        return awakenRegion;
    }

    public String getAwakenPhoneType() {
        return awakenPhoneType;
    }

    public String getAwakenPhoneVersion() {
        return awakenPhoneVersion;
    }

    public int getAwakenNetType() {
        return awakenNetType;
    }

    public String getAwakenAppVersion() {
        return awakenAppVersion;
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

    /**
     * Returns the stored list itself, or null when unset, so callers must check for null before
     * iterating.
     */
    public List<SpaceTaskMideaModel> getJobMideaList() {
        return jobMideaList;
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

    public String getCallTime() {
        return callTime;
    }

    public String getCallUrl() {
        return callUrl;
    }

    public long getCallActiveLong() {
        return callActiveLong;
    }

    public String getLiveName() {
        return liveName;
    }

    /**
     * Same contract as getJobMideaList: the stored list itself, or null when unset.
     */
    public List<LiveActionModel> getLiveActionList() {
        return liveActionList;
    }

    public String getMuseName() {
        return museName;
    }

    public String getMuseStart() {
        return museStart;
    }

    public String getMusePlay() {
        return musePlay;
    }

    public int getMuseRate() {
        return museRate;
    }

    public String getBackName() {
        return backName;
    }

    public String getBackPlay() {
        return backPlay;
    }

    public int getBackRate() {
        return backRate;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public String getCurriculumClassName() {
        return curriculumClassName;
    }

    public String getCurriculumStart() {
        return curriculumStart;
    }

    public String getCurriculumPlay() {
        return curriculumPlay;
    }

    public int getCurriculumRate() {
        return curriculumRate;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getGoodStart() {
        return goodStart;
    }

    public String getGoodPlay() {
        return goodPlay;
    }

    public int getGoodRate() {
        return goodRate;
    }

    public String getGoodUrl() {
        return goodUrl;
    }

}
