/*
 * Has the same single pageIndex shape as the off-list request, but getUrl returns the wait-list
 * path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Paged consultation calls still to be counted.
 */
public class IndividualWaitRequest extends RequestBase {
    /**
     * 0 until setPageIndex runs.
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
        return "/api/individual/class/count/wait/list";
    }
}
