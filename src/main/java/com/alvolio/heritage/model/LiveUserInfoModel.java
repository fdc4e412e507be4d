/*
 * Serializable user entry with a class name, user id, image and name, plus a mutable boolean
 * selection flag. The string fields are null until set, and the flag starts false.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * 教练点名-->宝贝列表数据对象
 */
public class LiveUserInfoModel implements Serializable {
    /**
     * 班级名称
     */
    private String className;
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
    /**
     * 是否被选中
     */
    private boolean isChoosed;

    public String getClassName() {
        return className;
    }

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
     * The getter and setter use the boolean pattern isChoosed/setChoosed, so JavaBeans-style
     * introspection sees a property named choosed.
     */
    public boolean isChoosed() {
        return isChoosed;
    }

    /**
     * Writes the field directly. A new instance starts unselected because a boolean field defaults
     * to false.
     */
    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public void setClassName(String className) {
        this.className = className;
    }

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
