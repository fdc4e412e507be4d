/*
 * Request for the details of the question whose id it carries, sent to the fixed path getUrl
 * returns.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Details of question id.
 */
public class QADetailRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/ask/info/show";
    }
}
