/*
 * Holds a page number and a user-name filter for a paged list query. getUrl always returns the
 * fixed extend list path, whatever the field values.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class IndividualExtendRequest extends RequestBase {
    private int pageIndex;
    private String userName;

    public int getPageIndex() {
        return pageIndex;
    }

    public String getUserName() {
        return userName;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getUrl() {
        // The path is constant, so pageIndex and userName are the only things that tell two
        // requests of this type apart.
        return "/api/individual/class/count/extend/list";
    }
}
