/*
 * Holds the lesson identifier id for the lesson-item list and supplies a constant path from
 * getUrl; id is null until setId runs.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Items of continuing-education lesson id.
 */
public class ContinueListDetailRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/continue/lesson/list";
    }
}
