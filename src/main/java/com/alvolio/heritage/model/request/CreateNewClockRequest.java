/*
 * Collects the fields of a new clock-in: text, target group, images, repeat mode and start time;
 * each setter stores its value unchecked and getUrl returns the create path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Creates a clock-in for group groupId.
 */
public class CreateNewClockRequest extends RequestBase {
    private String content;
    private String groupId;
    /**
     * A single String, not an array, so the caller decides how several images are joined.
     */
    private String imageList;
    /**
     * Primitive int, so it is 0 when setRepeatType is never called.
     */
    private int repeatType;
    /**
     * Kept as text; no date format is parsed or checked here.
     */
    private String startTime;
    private String title;

    public String getContent() {
        return content;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getImageList() {
        return imageList;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getUrl() {
        return "/api/group/clock/create";
    }
}
