/*
 * Request pairing a live id with a userName to search for guest candidates; both fields are plain
 * holders and getUrl names the fixed search path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Users whose name matches userName, for the guests of live id.
 */
public class LiveUserSearchRequest extends RequestBase {
    private String id;
    /**
     * Text matched against user names.
     */
    private String userName;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getUrl() {
        return "/api/live/invite/user/search";
    }
}
