/*
 * Carries a typeId filter and overrides getUrl from RequestBase to return the fixed ask list path
 * for every instance.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Questions of type typeId.
 */
public class AskListRequest extends RequestBase {
    private String typeId;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public String getUrl() {
        return "/api/ask/list";
    }
}
