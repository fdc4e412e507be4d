/*
 * Mirrors the create-clock fields but carries the clock-in id instead of a group id; setters store
 * values unchecked and getUrl returns the update path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Edits clock-in id.
 */
public class EditClockRequest extends RequestBase {
    private String content;
    /**
     * Selects the clock-in to change; null until setId runs.
     */
    private String id;
    private String imageList;
    /**
     * Defaults to 0 if unset, so an edit that skips setRepeatType still holds 0.
     */
    private int repeatType;
    /**
     * Plain text; no date parsing happens here.
     */
    private String startTime;
    private String title;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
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

    public void setId(String id) {
        this.id = id;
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
        return "/api/group/clock/update";
    }
}
