package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Types of the fine (selected) lives.
 */
public class FineLiveTypeRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/live/fine/type/list";
    }
}
