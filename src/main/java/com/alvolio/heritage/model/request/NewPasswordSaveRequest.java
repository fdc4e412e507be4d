/*
 * Request that changes the logged-in user's password, carrying the current password beside the new
 * one for the fixed update path getUrl returns.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Changes the password of the logged-in user.
 */
public class NewPasswordSaveRequest extends RequestBase {
    /**
     * Current password, held as plain text in this object.
     */
    private String oldPassword;
    private String password;

    public String getOldPassword() {
        return oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getUrl() {
        return "/api/mine/user/password/update";
    }
}
