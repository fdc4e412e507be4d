/*
 * Has no fields; getUrl alone returns the constant guard user-list path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * My guard-plan students.
 */
public class GuardListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/guard/user/list";
    }
}
