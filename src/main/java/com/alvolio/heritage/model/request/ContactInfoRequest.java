package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Name and image of user or group id (type 1 = user, 2 = group).
 */
public class ContactInfoRequest extends RequestBase {
    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        return "/api/contact/info";
    }
}
