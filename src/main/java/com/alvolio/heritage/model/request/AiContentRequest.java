/*
 * Asks for a page of AI content for one call, identified by callId, along with the inherited
 * RequestBase fields.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class AiContentRequest extends RequestBase {
    private String callId;
    /**
     * Reads 0 until set, and no range is checked.
     */
    private int pageIndex;

    public String getCallId() {
        return this.callId;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public String getUrl() {
        return "/api/call/ai/content/list";
    }
}
