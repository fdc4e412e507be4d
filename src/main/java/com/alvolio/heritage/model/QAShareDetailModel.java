/*
 * Serializable share entry with author id, name, image and status, the share content and creation
 * time, and two count/status pairs for good and comfort reactions. It also holds a list of
 * SubShareDetailModel children. Counts and statuses are separate ints with no method linking them,
 * so code that changes a status must adjust the matching count itself.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class QAShareDetailModel implements Serializable {

    /**
     * Each reaction count and its status start at 0 and are set independently. For example,
     * changing goodStatus from 0 to 1 leaves goodCount at whatever it was.
     */
    private int comfortCount;
    private int comfortStatus;
    /**
     * Creation time held as a raw string, with no parsing.
     */
    private String createdAt;
    private int goodCount;
    private int goodStatus;
    private String id;
    private String shareContent;
    private String userId;
    private String userImage;
    private String userName;
    /**
     * Int status, 0 when unset, kept apart from the two reaction statuses.
     */
    private int userStatus;
    /**
     * Null until setChildList runs; getChildList returns that stored reference, not a copy.
     */
    private List<SubShareDetailModel> childList;

    public int getComfortCount() {
        return comfortCount;
    }

    public int getComfortStatus() {
        return comfortStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getGoodStatus() {
        return goodStatus;
    }

    public String getId() {
        return id;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setComfortCount(int comfortCount) {
        this.comfortCount = comfortCount;
    }

    public void setComfortStatus(int comfortStatus) {
        this.comfortStatus = comfortStatus;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setGoodStatus(int goodStatus) {
        this.goodStatus = goodStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public List<SubShareDetailModel> getChildList() {
        return childList;
    }

    public void setChildList(List<SubShareDetailModel> childList) {
        this.childList = childList;
    }
}
