/*
 * Sends a comfort action on one share item, named by shareId, with a type flag, through the fixed
 * comfort submit path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class QAShareConfortRequest extends RequestBase {
    /**
     * 说说主键id
     */
    private String shareId;
    /**
     * No values are documented for type here. It reads 0 until set, and it uses the same int
     * layout as the flag in QAShareGoodRequest.
     */
    private int type;

    public String getShareId() {
        return shareId;
    }

    public int getType() {
        return type;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        return "/api/ask/info/share/comfort/submit";
    }
}
