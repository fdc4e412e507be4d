/*
 * Combines a name filter, a page number and a type code for my lives, and returns the mine-list
 * path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Paged list of my lives, filtered by type and name.
 */
public class HisLiveListRequest extends RequestBase {
    private String name;
    /**
     * Defaults to 0 when unset; whether paging starts at 0 or 1 is not fixed here.
     */
    private int pageIndex;
    /**
     * Also 0 by default.
     */
    private int type;

    public String getName() {
        return name;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        return "/api/live/mine/list";
    }
}
