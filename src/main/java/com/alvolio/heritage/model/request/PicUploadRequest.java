/*
 * Uploads one image, given as encoded text together with its type, to the fixed image upload path.
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class PicUploadRequest extends RequestBase {

    /**
     * 图片字符串 base64
     */
    private String imageStr;
    /**
     * 图片类型
     */
    private String imageType;

    public String getImageStr() {
        return imageStr;
    }

    public String getImageType() {
        return imageType;
    }

    /**
     * The whole encoded image sits in memory as one String, so large pictures make large request
     * objects.
     */
    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    @Override
    public String getUrl() {
        return "/api/other/image/upload";
    }
}
