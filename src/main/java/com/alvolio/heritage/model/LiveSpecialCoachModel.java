/*
 * Serializable holder for one user's id, image and name: the same three fields LiveUserInfoModel
 * carries, without its class name and selection flag.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * 今日专属教练-数据对象实体
 */
public class LiveSpecialCoachModel implements Serializable{
    /**
     * 用户id
     */
    private String parentUserId;
    /**
     * 用户头像地址
     */
    private String userImage;
    /**
     * 用户昵称
     */
    private String userName;

    public String getParentUserId() {
        return parentUserId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Stored unchanged; null is accepted.
     */
    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
