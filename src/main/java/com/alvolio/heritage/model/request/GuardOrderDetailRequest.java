/*
 * Holds booking id, null until setId runs, and returns the constant order-show path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Details of guard booking id.
 */
public class GuardOrderDetailRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/guard/order/show";
    }
}
