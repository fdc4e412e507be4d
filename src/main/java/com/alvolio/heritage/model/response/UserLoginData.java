/*
 * Login result holding userId, which setUserId can replace, and userKey, which is read-only.
 */
package com.alvolio.heritage.model.response;

import java.io.Serializable;

public class UserLoginData implements Serializable {
    private String userId;
    private String userKey;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserKey() {
        return userKey;
    }

}
