/*
 * Carries only the inherited RequestBase fields and targets the ask class ranking list path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class AskRankClassListRequest extends RequestBase {
    @Override
    public String getUrl() {
        return "/api/ask/order/class/list";
    }
}
