/*
 * Saves a new password and picks one of two endpoints from type. type and appType both start at 1,
 * so a caller that sets only the password gets the login edit path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class PasswordSaveRequest extends RequestBase {
    private String password;
    private int type = 1;
    /**
     * Same default as LoginRequest. It never affects which path getUrl returns.
     */
    private int appType = 1;

    public int getAppType() {
        return appType;
    }

    public String getPassword() {
        return password;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getUrl() {
        // Only type 1 gives the login password path. Any other value, for example 2 or 0, gives
        // the mine user password path.
        if(type == 1) {
            return "/api/login/password/edit";
        }else {
            return "/api/mine/user/password/edit";
        }
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(int type) {
        this.type = type;
    }
}
