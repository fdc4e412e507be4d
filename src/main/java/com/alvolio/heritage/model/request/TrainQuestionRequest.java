package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Training questions, of one type when typeId is set.
 */
public class TrainQuestionRequest extends RequestBase {
    private String typeId;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String getUrl() {
        return "/api/index/train/question/list";
    }
}
