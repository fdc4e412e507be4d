/*
 * Carries one booking id; getUrl overrides RequestBase and returns the fixed consult order cancel
 * path for every instance.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Despite its name, cancels consultation booking id.
 */
public class ConsultCallCancelRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/consult/order/cancel";
    }
}
