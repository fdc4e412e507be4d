/*
 * Adds no fields; it only fixes getUrl to return "/api/contact/token".
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class TokenRequest extends RequestBase {
    @Override
    public String getUrl() {
        return "/api/contact/token";
    }
}
