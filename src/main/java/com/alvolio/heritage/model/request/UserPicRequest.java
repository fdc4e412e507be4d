/*
 * Carries an image string and its type string, both stored unchanged, and reports
 * "/api/mine/user/image/upload" through getUrl.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class UserPicRequest extends RequestBase {

    /**
     * The image text is held exactly as given; no encoding, format or size check happens here.
     */
    private String userImageStr;
    private String userImageType;

    public String getUserImageStr() {
        return userImageStr;
    }

    public String getUserImageType() {
        return userImageType;
    }

    public void setUserImageStr(String userImageStr) {
        this.userImageStr = userImageStr;
    }

    public void setUserImageType(String userImageType) {
        this.userImageType = userImageType;
    }

    @Override
    public String getUrl() {
        return "/api/mine/user/image/upload";
    }
}
