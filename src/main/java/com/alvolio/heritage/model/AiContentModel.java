/*
 * Holds one piece of posted content: an id, the author's name and image, the content text, a time
 * string and a float time value. It only stores what it is given and computes nothing.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class AiContentModel implements Serializable {
    private String id;
    private String userName;
    private String userImage;
    private String content;
    private String time;
    /**
     * timeNum sits beside the text time, and nothing here keeps the two in step; it has a getter
     * but no setter.
     */
    private float timeNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getTimeNum() {
        return timeNum;
    }

}
