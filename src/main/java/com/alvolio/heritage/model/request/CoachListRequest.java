/*
 * Carries only the inherited RequestBase fields and targets the coach selection list path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class CoachListRequest extends RequestBase {
    @Override
    public String getUrl() {
        return "/api/contact/select/coach/list";
    }
}
