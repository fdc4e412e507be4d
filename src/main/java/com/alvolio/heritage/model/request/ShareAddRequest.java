/*
 * Bundles an ask id, a parent id and share content behind getters and setters, and returns a fixed
 * share-create path that none of the three fields alter.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class ShareAddRequest extends RequestBase {

    /**
     * Ask question's Id.
     */
    private String askId;

    /**
     * Parent User Id.
     */
    private String parentId;

    /**
     * Share content.
     */
    private String shareContent;


    public String getAskId() {
        return askId;
    }

    /**
     * Named parentId here, while the callremark requests in this package use parentUserId, so code
     * copying values between them must map the name.
     */
    public String getParentId() {
        return parentId;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public String getUrl() {
        return "/api/ask/info/share/create";
    }
}
