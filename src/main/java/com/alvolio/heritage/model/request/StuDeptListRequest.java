/*
 * Declares no fields; getUrl alone supplies a fixed dept-list path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class StuDeptListRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/live/coach/dept/list";
    }
}
