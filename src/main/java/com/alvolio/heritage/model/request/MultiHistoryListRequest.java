/*
 * Request for one page of mass-message history, the page chosen by pageIndex and sent to the fixed
 * path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Paged history of mass messages.
 */
public class MultiHistoryListRequest extends RequestBase {
    /**
     * Defaults to 0 when never set.
     */
    private int pageIndex;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String getUrl() {
        return "/api/send/list";
    }
}
