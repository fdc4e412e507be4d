/*
 * Carries feedback text and an array of image URLs, returning a fixed submit path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Feedback text with up to four uploaded image URLs.
 */
public class FeedbackRequest extends RequestBase {
    private String content;
    private String[] descImageList;

    public String getContent() {
        return content;
    }

    public String[] getDescImageList() {
        return descImageList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show here; its
     * length is not checked.
     */
    public void setDescImageList(String[] descImageList) {
        this.descImageList = descImageList;
    }

    @Override
    public String getUrl() {
        return "/api/mine/feedback/submit";
    }
}
