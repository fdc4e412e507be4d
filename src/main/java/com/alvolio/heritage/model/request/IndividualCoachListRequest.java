/*
 * No fields; only the constant coach-list path under class count distinguishes it.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Coaches for the count forms.
 */
public class IndividualCoachListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/individual/class/count/coach/list";
    }
}
