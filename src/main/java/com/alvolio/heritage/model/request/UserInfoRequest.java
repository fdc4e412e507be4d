/*
 * Adds no fields; it only fixes getUrl to return "/api/mine/user/info".
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class UserInfoRequest extends RequestBase {
    @Override
    public String getUrl() {
        return "/api/mine/user/info";
    }
}
