/*
 * Posts a reply to one homework, with text, a reply type and the homework id, to the fixed job
 * send-reply path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class SendMsgRequest extends RequestBase {
    /**
     * 传区别于富文本内容的文本
     */
    private String replyContent;
    /**
     * 1：语音 2：图片 3：视频
     */
    private String replyType;
    /**
     * 此处是作业Id
     */
    private String userJobId;

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyType() {
        return replyType;
    }

    public String getUserJobId() {
        return userJobId;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    /**
     * replyType is a String, so the numeric codes are passed as text such as "2". Nothing here
     * checks that the value is in range.
     */
    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    /**
     * JobVideoReplyRequest carries the same userJobId, but puts it into its URL instead of holding
     * it only as a field.
     */
    public void setUserJobId(String userJobId) {
        this.userJobId = userJobId;
    }

    @Override
    public String getUrl() {
        return "/api/2/job/send/reply";
    }
}
