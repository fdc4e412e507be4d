/*
 * Holds one shared post: its id, the author's id, name and image, the text, when it was created,
 * and two reaction counters, good and comfort, each paired with an int status. Every field except
 * createdAt has a setter, so a screen can update counts and statuses in place after a reaction.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class SubShareDetailModel implements Serializable {
    private String id;
    private String userId;
    private String userName;
    private String userImage;
    private String shareContent;
    /**
     * Read-only here: getCreatedAt exists but there is no setter.
     */
    private String createdAt;
    /**
     * Count and status are separate fields, so a caller that changes one must update the other
     * itself to keep them in step; nothing here links them.
     */
    private int goodCount;
    private int goodStatus;
    /**
     * Same pairing as goodCount and goodStatus, with no link between the two fields in this class.
     */
    private int comfortCount;
    private int comfortStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getGoodStatus() {
        return goodStatus;
    }

    public void setGoodStatus(int goodStatus) {
        this.goodStatus = goodStatus;
    }

    public int getComfortCount() {
        return comfortCount;
    }

    public void setComfortCount(int comfortCount) {
        this.comfortCount = comfortCount;
    }

    public int getComfortStatus() {
        return comfortStatus;
    }

    public void setComfortStatus(int comfortStatus) {
        this.comfortStatus = comfortStatus;
    }

}
