package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * My consultation students and the call in progress.
 */
public class ConsultListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/consult/user/list";
    }
}
