/*
 * Holds item identifier id for the question list, null until setId runs, and returns a fixed path
 * from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Questions of continuing-education item id.
 */
public class ContinueQuestionListRequest extends RequestBase {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "/api/continue/question/list";
    }
}
