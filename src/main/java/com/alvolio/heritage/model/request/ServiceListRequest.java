/*
 * Pairs a page index with a parent user id and returns a fixed list path; pageIndex reads as 0
 * when never set, and getUrl ignores both fields.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class ServiceListRequest extends RequestBase {

    private int pageIndex;

    private String parentUserId;


    public int getPageIndex() {
        return pageIndex;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    @Override
    public String getUrl() {
        return "/api/callremark/list";
    }
}
