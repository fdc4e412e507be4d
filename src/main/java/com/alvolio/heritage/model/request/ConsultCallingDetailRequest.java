/*
 * Has no fields; only getUrl, overriding RequestBase, gives it a fixed path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * My consultation call in progress.
 */
public class ConsultCallingDetailRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/consult/call/ing";
    }
}
