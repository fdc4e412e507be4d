/*
 * Request searching the members of live room id by userName; unlike the class-scoped member
 * request it carries no class id, and getUrl gives the fixed search path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Members of live room id whose name matches userName.
 */
public class OnlineSearchMemberRequest extends RequestBase {
    private String id;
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
        return "/api/live/room/user/search";
    }
}
