/*
 * Builds the path at each call from the inherited userId; null gives "userId=null".
 */
package com.alvolio.heritage.model.request;

import com.alvolio.heritage.model.base.RequestBase;

public class VideoUploadRequest extends RequestBase {


    @Override
    public String getUrl() {
        return "/other/video/upload?userId=" + userId;
    }
}
