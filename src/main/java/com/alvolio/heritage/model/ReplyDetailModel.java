/*
 * Holds one reply as plain serializable state: the sender's picture and name, an attached media
 * entry's name and time, and the reply's type, time and text. Every accessor reads or writes one
 * field directly with no checks, so unset strings stay null and replyType stays 0.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or removing a field changes it.
 */
public class ReplyDetailModel implements Serializable {
    private String sendImage;
    private String sendName;

    private String mideaTime;
    private String mideaName;

    private int replyType;
    private String replyTime;
    private String replyContent;

    public String getMideaName() {
        return mideaName;
    }

    public String getMideaTime() {
        return mideaTime;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public int getReplyType() {
        return replyType;
    }

    public String getSendImage() {
        return sendImage;
    }

    public String getSendName() {
        return sendName;
    }

    public void setMideaName(String mideaName) {
        this.mideaName = mideaName;
    }

    public void setMideaTime(String mideaTime) {
        this.mideaTime = mideaTime;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public void setSendImage(String sendImage) {
        this.sendImage = sendImage;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }
}
