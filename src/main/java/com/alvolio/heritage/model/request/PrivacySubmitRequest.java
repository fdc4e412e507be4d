/*
 * Has no fields. It only maps to the privacy submit path, the counterpart of the status path in
 * PrivacyStatusRequest.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * 隐私保护
 */

public class PrivacySubmitRequest extends RequestBase {

    @Override
    public String getUrl() {
        return "/api/other/privacy/submit";
    }

}
