/*
 * Carries only the inherited RequestBase fields and targets the live apply department list path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class AuthorityListGetRequest extends RequestBase {
    @Override
    public String getUrl() {
        return "/api/live/apply/dept/list";
    }
}
