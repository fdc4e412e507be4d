/*
 * Holds a phone number and password for phone login, and always maps to the fixed phone login
 * path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class LoginRequest extends RequestBase {
    private String phone;
    private String password;
    /**
     * Starts at 1, so a caller that sets only phone and password still carries an app type.
     * PasswordSaveRequest uses the same default.
     */
    private int appType = 1;

    public int getAppType() {
        return appType;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getUrl() {
        return "/api/login/phone";
    }
}
