/*
 * Request listing the shares on one question, keyed by askId rather than id, at the fixed path
 * from getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Shares on question askId.
 */
public class QAShareDetailRequest extends RequestBase {
    private String askId;

    public String getAskId() {
        return askId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    @Override
    public String getUrl() {
        return "/api/ask/info/share/list";
    }
}
