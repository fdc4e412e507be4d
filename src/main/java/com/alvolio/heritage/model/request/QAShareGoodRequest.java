/*
 * Holds a share id and a like flag, and always maps to the fixed good submit path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * 说说点赞
 */

public class QAShareGoodRequest extends RequestBase {
    /**
     * 说说主键id
     */
    private String shareId;
    /**
     * 1：点赞 0：取消点赞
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

    /**
     * type starts at 0, so an object whose setter is never called carries the cancel value rather
     * than the like value.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        return "/api/ask/info/share/good/submit";
    }
}
