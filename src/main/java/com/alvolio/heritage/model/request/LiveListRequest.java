/*
 * Asks for a page of live classes, filtered by name and class type, from the fixed v315 list path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class LiveListRequest extends RequestBase {
    /**
     * 课堂名称
     */
    private String name;

    private int pageIndex;
    /**
     * 课堂类型 1：上课回看 2：家庭开课
     */
    private int type;

    public String getName() {
        return name;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * type is an int, so it reads 0 until setType is called. pageIndex also starts at 0.
     */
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
        return "/api/live/list/v315";
    }
}
