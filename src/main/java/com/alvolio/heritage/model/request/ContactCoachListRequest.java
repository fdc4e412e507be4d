/*
 * Has no fields; only its getUrl override of RequestBase gives it a path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * My coach contacts.
 */
public class ContactCoachListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/contact/coach/list";
    }
}
