/*
 * Carries the full record of one service entry: its id, class name and class id, coach id, a week
 * number, eight free-text remark strings and a remark image string. ServiceItemModel declares the
 * same id, className, coachId, weekNum and remarkTeach fields plus coach picture, name and
 * creation time, and neither class converts to the other. Every accessor is a direct field read or
 * write, so nothing is validated or converted.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ServiceDetailModel implements Serializable {
    private  String id;
    private  String className;
    private String coachId;
    private String classId;
    /**
     * The eight remark fields are independent strings; none is required, and each stays null until
     * its own setter is called.
     */
    private String remarkFollow;
    private String remarkReach;
    private String remarkCommunicate;
    private String remarkCalm;
    private String remarkMeeting;
    private String remarkClass;
    private String remarkTarget;
    private String remarkTeach;
    /**
     * weekNum defaults to 0 and has no bound, so a missing week and week 0 look the same.
     */
    private int  weekNum;
    /**
     * remarkFeedbackImage is plain text like the other remarks; this class does not load or check
     * what it names.
     */
    private  String remarkFeedbackImage;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getCoachId() {
        return coachId;
    }

    public String getId() {
        return id;
    }

    public String getRemarkCalm() {
        return remarkCalm;
    }

    public String getRemarkClass() {
        return remarkClass;
    }

    public String getRemarkCommunicate() {
        return remarkCommunicate;
    }

    public String getRemarkFeedbackImage() {
        return remarkFeedbackImage;
    }

    public String getRemarkFollow() {
        return remarkFollow;
    }

    public String getRemarkMeeting() {
        return remarkMeeting;
    }

    public String getRemarkReach() {
        return remarkReach;
    }

    public String getRemarkTarget() {
        return remarkTarget;
    }

    public String getRemarkTeach() {
        return remarkTeach;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemarkCalm(String remarkCalm) {
        this.remarkCalm = remarkCalm;
    }

    public void setRemarkClass(String remarkClass) {
        this.remarkClass = remarkClass;
    }

    public void setRemarkCommunicate(String remarkCommunicate) {
        this.remarkCommunicate = remarkCommunicate;
    }

    public void setRemarkFeedbackImage(String remarkFeedbackImage) {
        this.remarkFeedbackImage = remarkFeedbackImage;
    }

    public void setRemarkFollow(String remarkFollow) {
        this.remarkFollow = remarkFollow;
    }

    public void setRemarkMeeting(String remarkMeeting) {
        this.remarkMeeting = remarkMeeting;
    }

    public void setRemarkReach(String remarkReach) {
        this.remarkReach = remarkReach;
    }

    public void setRemarkTarget(String remarkTarget) {
        this.remarkTarget = remarkTarget;
    }

    public void setRemarkTeach(String remarkTeach) {
        this.remarkTeach = remarkTeach;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
