/*
 * Sends text or an emoji icon to chosen members through the fixed send text path. Its recipient
 * field works the same way as in SendImgRequest.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * 发送文字
 */

public class SendTxtRequest extends RequestBase {

    /**
     * 发送内容 如果类型是文本就是文本内容 如果类型是表情就是表情icon
     */
    private String content;

    /**
     * 发送人 若班主任则指定人的id 家长则不传 多个以逗号隔开
     */
    private String sendMemberIds;

    public String getContent() {
        return content;
    }

    public String getSendMemberIds() {
        return sendMemberIds;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A single String, so several member ids must be joined before they are set. Leaving it null
     * keeps the value a parent sender uses.
     */
    public void setSendMemberIds(String sendMemberIds) {
        this.sendMemberIds = sendMemberIds;
    }

    @Override
    public String getUrl() {
        return "/api/send/text";
    }
}
