/*
 * Fetches a page of call history for one user through the path ending in v2112.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class CallAllHistoryRequest extends RequestBase {
    private String callUserId;
    /**
     * Reads 0 until set; nothing here checks its range.
     */
    private int pageIndex;

    public String getCallUserId() {
        return this.callUserId;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setCallUserId(String callUserId) {
        this.callUserId = callUserId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String getUrl() {
        return "/api/rtc/call/history/v2112";
    }
}
