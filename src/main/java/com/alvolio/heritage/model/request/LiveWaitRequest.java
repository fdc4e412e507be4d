/*
 * Has no fields. Only the fixed wait list path returned by getUrl sets it apart.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class LiveWaitRequest extends RequestBase{

    @Override
    public String getUrl() {
        return "/api/live/mine/wait/list";
    }
}
