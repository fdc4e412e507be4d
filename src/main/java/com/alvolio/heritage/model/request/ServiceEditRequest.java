/*
 * Mirrors ServiceAddRequest field for field and adds an id, so one bean carries that id alongside
 * a class id, a parent user id, a week number and nine remark strings. It is filled through its
 * setters and read through its getters, and getUrl returns the update path instead of the add
 * path. No setter checks its input, so fields left unset stay null, or 0 for weekNum.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class ServiceEditRequest extends RequestBase {

    private String classId;

    /**
     * The one field ServiceAddRequest lacks; nothing here requires it to be set before the request
     * is used, so it is null until setId is called.
     */
    private String id;

    private String parentUserId;

    private String remarkCalm;

    private String remarkClass;

    private String remarkCommunicate;

    private String remarkFeedbackImage;

    private String remarkFollow;

    private String remarkMeeting;

    private String remarkReach;

    private String remarkTarget;

    private String remarkTeach;

    /**
     * An int, so it is never null: an unset value reads as 0, which looks the same as an explicit
     * 0.
     */
    private int weekNum;


    public String getClassId() {
        return classId;
    }

    public String getId() {
        return id;
    }

    public String getParentUserId() {
        return parentUserId;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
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

    /**
     * Returns the same fixed path on every call and reads none of the fields, so id and the other
     * values travel only as field values, never inside the URL.
     */
    @Override
    public String getUrl() {
        return "/api/callremark/update";
    }
}
