/*
 * Has no fields of its own; only getUrl differs, returning a constant path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Continuing-education lessons.
 */
public class ContinueListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/continue/list";
    }
}
