package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Classes and groups to filter the progress by.
 */
public class ContinueChooseRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/continue/class/list";
    }
}
