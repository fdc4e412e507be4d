/*
 * Carries only the inherited RequestBase fields and asks for the call currently in progress.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class CallingDetailRequest extends RequestBase {
    @Override
    public String getUrl() {
        return "/api/rtc/call/ing";
    }
}
