/*
 * Holds one list entry: id, title, content, start time, repeat type, images, a clock count and the
 * author's name and image, all stored as given and never checked or converted.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ClockListItemModel implements Serializable {
    private String id;
    private String title;
    private String content;
    /**
     * startTime is kept as text and is not parsed into a date or time here.
     */
    private String startTime;
    /**
     * repeatType is a bare int whose values this class neither limits nor interprets.
     */
    private int repeatType;
    /**
     * Despite its name, imageList is a single String; this class neither splits it nor checks its
     * format.
     */
    private String imageList;
    /**
     * clockNum is a String with a getter only, so it keeps whatever value the object was filled
     * with.
     */
    private String clockNum;
    private String userName;
    private String userImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getClockNum() {
        return clockNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

}
