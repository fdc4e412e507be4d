/*
 * Has no fields. Its only content is the fixed send clear path from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class MultiHistoryClearRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/send/clear";
    }

}
