/*
 * Holds one atelier activity record for a student as serializable fields, text for names, dates,
 * address and evaluation, and ints for counts and statuses; StudentOrderResponse carries a list of
 * these. Accessors are direct field reads and writes with no checks or conversions.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class StudentAtelierItem implements Serializable {
    /**
     * name : string
     * activityStartDate : string
     * activityEndDate : string
     * address : string
     * allCount : 0
     * applyStatus : 0
     * joinStatus : 0
     * stageName : string
     * applyTime : string
     * evaluateContent : string
     * mode : 0
     */

    private String name;
    /**
     * Both activity dates are raw strings; nothing here parses them or checks that the start is
     * not after the end.
     */
    private String activityStartDate;
    private String activityEndDate;
    private String address;
    /**
     * allCount, applyStatus, joinStatus and mode are unchecked ints that read 0 until set, so an
     * absent value and an explicit 0 cannot be told apart.
     */
    private int allCount;
    private int applyStatus;
    private int joinStatus;
    private String stageName;
    /**
     * applyTime is text too, so ordering two records by it needs parsing first.
     */
    private String applyTime;
    private String evaluateContent;
    private int mode;

    public String getActivityEndDate() {
        return activityEndDate;
    }

    public String getActivityStartDate() {
        return activityStartDate;
    }

    public String getAddress() {
        return address;
    }

    public int getAllCount() {
        return allCount;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getStageName() {
        return stageName;
    }

    public void setActivityEndDate(String activityEndDate) {
        this.activityEndDate = activityEndDate;
    }

    public void setActivityStartDate(String activityStartDate) {
        this.activityStartDate = activityStartDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }
}
