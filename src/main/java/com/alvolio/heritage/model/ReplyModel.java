/*
 * Holds one reply: its id, the replying user's name and image, an integer reply type, the reply
 * time as text, and the reply content.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

public class ReplyModel implements Serializable {
    private String id;
    private String userName;
    private String userImage;
    /**
     * An int with no range check here; any value passed to setReplyType is stored as is, and it
     * stays 0 if never set.
     */
    private int replyType;
    /**
     * Plain text; no parsing or formatting of the time happens in this class.
     */
    private String replyTime;
    /**
     * Free text stored as given, with no trimming or length check.
     */
    private String replyContent;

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

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

}
