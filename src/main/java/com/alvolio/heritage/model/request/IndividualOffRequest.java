/*
 * Holds only a page number and returns the off-list path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Paged consultation calls already counted or ignored.
 */
public class IndividualOffRequest extends RequestBase {
    /**
     * Primitive int, so it is 0 until setPageIndex runs.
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
        return "/api/individual/class/count/off/list";
    }
}
