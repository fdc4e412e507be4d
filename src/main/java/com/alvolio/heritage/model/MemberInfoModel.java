/*
 * Serializable member entry with an int contact type, an id, a letter string, an image and a name.
 * Every field is stored and read as given.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * 成员列表数据实体类
 */
public class MemberInfoModel implements Serializable {
    /**
     * 0 until set; the class gives no meaning to particular values.
     */
    private int contactType;
    private String id;
    /**
     * A String rather than a char, so an empty or multi-character value is accepted unchanged.
     */
    private String letter;
    private String userImage;
    private String userName;

    public int getContactType() {
        return contactType;
    }

    public String getId() {
        return id;
    }

    public String getLetter() {
        return letter;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
