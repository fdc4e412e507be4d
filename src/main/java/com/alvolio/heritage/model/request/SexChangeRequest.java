/*
 * Request carrying one int sex code for the fixed edit path getUrl returns.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Sets the user's sex (1 = man, 2 = woman).
 */
public class SexChangeRequest extends RequestBase {
    /**
     * Defaults to 0 if setSex is never called, a value outside the documented codes.
     */
    private int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public String getUrl() {
        return "/api/mine/user/sex/edit";
    }
}
