/*
 * Holds five text fields for one multi-recipient call message and always maps to the fixed
 * multiple message path. No field is checked or derived here, so every value goes out exactly as
 * the caller set it.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class MultiCallRequest extends RequestBase {
    private String content;

    private String objectName;

    /**
     * pushContent and pushData are plain Strings. Any structure inside them must already be
     * encoded by the caller.
     */
    private String pushContent;

    private String pushData;

    /**
     * A single String, so several recipients must already be joined into one value before
     * setTargetUserIds is called.
     */
    private String targetUserIds;

    public String getContent() {
        return content;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public String getTargetUserIds() {
        return targetUserIds;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    public void setTargetUserIds(String targetUserIds) {
        this.targetUserIds = targetUserIds;
    }

    @Override
    public String getUrl() {
        return "/api/call/multiple/msg";
    }
}
