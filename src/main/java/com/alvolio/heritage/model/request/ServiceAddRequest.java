/*
 * Holds one remark record as a mutable bean: a class id, a parent user id, a week number and nine
 * free-text remark strings, each with a plain getter and setter, plus a fixed endpoint path from
 * getUrl. A caller fills it through the setters before handing it on. Nothing here checks the
 * fields or ties them to each other, so any of them may be left at its default.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class ServiceAddRequest extends RequestBase {


    private String classId;

    private String parentUserId;

    private String remarkCalm;

    private String remarkClass;

    private String remarkCommunicate;

    /**
     * Held as a plain String like the other remarks; nothing here encodes, loads or checks an
     * image, so whatever text is set is kept as given.
     */
    private String remarkFeedbackImage;

    private String remarkFollow;

    private String remarkMeeting;

    private String remarkReach;

    private String remarkTarget;

    private String remarkTeach;

    /**
     * A primitive int, so a request whose week was never set carries 0 rather than an absent
     * value, while the String fields stay null until set.
     */
    private int weekNum;


    public String getClassId() {
        return classId;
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
     * Overrides RequestBase and returns the same fixed relative path on every call, whatever the
     * fields hold; ServiceEditRequest, ServiceListRequest and ServiceClassRequest return sibling
     * paths under the same prefix.
     */
    @Override
    public String getUrl() {
        return "/api/callremark/add";
    }
}
