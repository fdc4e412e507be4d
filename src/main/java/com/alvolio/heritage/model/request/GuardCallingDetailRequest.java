/*
 * No fields; the request is identified only by the constant path getUrl returns.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * My guard call in progress.
 */
public class GuardCallingDetailRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/guard/call/ing";
    }
}
