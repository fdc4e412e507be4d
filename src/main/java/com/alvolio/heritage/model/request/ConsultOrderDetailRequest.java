/*
 * Holds the id of one consultation booking for the detail request; getUrl returns that request's
 * fixed path, independent of the id.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Details of consultation booking id.
 */
public class ConsultOrderDetailRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/consult/order/show";
    }
}
