/*
 * Asks for a page of AI content for one live session, identified by liveId, along with the
 * inherited RequestBase fields.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class AiLiveContentRequest extends RequestBase {
    private String liveId;
    /**
     * Reads 0 until set, and no range is checked.
     */
    private int pageIndex;

    public String getLiveId() {
        return this.liveId;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String getUrl() {
        return "/api/live/ai/content/list";
    }
}
