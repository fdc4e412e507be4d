/*
 * Holds the data for one task detail as a serializable bean. Each private field is read and
 * written only through its own getter and setter, with no checks or derived values. When model is
 * non-null, serializing this object also serializes the MusicLessonModel it points to, so that
 * type must serialize too. Speed is the only field with a non-default start value; every other
 * number starts at 0 and every reference at null until a setter runs.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class TaskDetailModel implements Serializable {
    private String className;
    private String groupName;
    /**
     * Height and width are plain ints with no unit or range check, and both stay 0 until set.
     */
    private int imageHeight;
    private int imageWidth;
    private String jobContent;
    /**
     * Stored exactly as given; this class assigns no meaning to its values, and 0 is what an unset
     * object reports.
     */
    private int jobContentType;
    private String linkContent;
    private String linkImage;
    private String linkTitle;
    private String linkUrl;
    private String mideaName;
    private String mideaTime;
    /**
     * The setter keeps the reference it receives, so the getter hands back that same object, and
     * changes made through it show up here.
     */
    private MusicLessonModel model;
    private int weekNum;
    /**
     * Starts at 1 rather than 0, so an object that never calls setSpeed still reports a speed of
     * 1; setSpeed accepts any float, including 0 or negatives.
     */
    private float speed = 1;

    public String getClassName() {
        return className;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public String getJobContent() {
        return jobContent;
    }

    public int getJobContentType() {
        return jobContentType;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public String getLinkImage() {
        return linkImage;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMideaName() {
        return mideaName;
    }

    public String getMideaTime() {
        return mideaTime;
    }

    public MusicLessonModel getModel() {
        return model;
    }

    public float getSpeed() {
        return speed;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public void setJobContentType(int jobContentType) {
        this.jobContentType = jobContentType;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public void setLinkImage(String linkImage) {
        this.linkImage = linkImage;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMideaName(String mideaName) {
        this.mideaName = mideaName;
    }

    public void setMideaTime(String mideaTime) {
        this.mideaTime = mideaTime;
    }

    public void setModel(MusicLessonModel model) {
        this.model = model;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }
}
