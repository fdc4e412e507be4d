/*
 * Carries only the inherited RequestBase fields and targets the AI session lookup path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class AiSessionRequest extends RequestBase {
    @Override
    public String getUrl() {
        return "/api/ai/user/get/session";
    }
}
