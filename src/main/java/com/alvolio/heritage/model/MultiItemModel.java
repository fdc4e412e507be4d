/*
 * Serializable entry holding content text, an int content type, a send time and a list of
 * MultiMemberModel entries.
 */
package com.alvolio.heritage.model;

import java.io.Serializable;
import java.util.List;

public class MultiItemModel implements Serializable {
    private String content;
    /**
     * 0 by default; nothing here ties its value to how content is stored.
     */
    private int contentType;
    private List<MultiMemberModel> memberList;
    private String sendTime;

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public List<MultiMemberModel> getMemberList() {
        return memberList;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * Stores the list reference as given, so the caller and this object share one list.
     */
    public void setMemberList(List<MultiMemberModel> memberList) {
        this.memberList = memberList;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
