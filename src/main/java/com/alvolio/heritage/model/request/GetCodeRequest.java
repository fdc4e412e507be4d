package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Sends a verification code to phone (type 1 = forgot password, 2 = change password when logged in).
 */
public class GetCodeRequest extends RequestBase {
    private String phone;
    private int type = 1;

    public String getPhone() {
        return phone;
    }

    public int getType() {
        return type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        return "/api/login/phone/code";
    }
}
