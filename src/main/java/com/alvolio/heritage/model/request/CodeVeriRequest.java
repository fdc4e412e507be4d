/*
 * Confirms a verification code for a phone number. The type field picks which of two confirm paths
 * getUrl returns.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class CodeVeriRequest extends RequestBase {
    private int appType;
    private String code;
    private String phone;
    private int type;

    /**
     * Both appType and type start at 1, so a fresh request targets the login confirm path until
     * setType changes it.
     */
    public CodeVeriRequest() {
        this.appType = 1;
        this.type = 1;
    }

    public int getAppType() {
        return this.appType;
    }

    public String getCode() {
        return this.code;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String getUrl() {
        // Only a type of exactly 1 picks the login path; any other value, such as 2 or 0, picks
        // the mine user path.
        return this.type == 1 ? "/api/login/password/confirm" : "/api/mine/user/password/confirm";
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }
}
