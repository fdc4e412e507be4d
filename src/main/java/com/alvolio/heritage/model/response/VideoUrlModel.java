package com.alvolio.heritage.model.response;

import com.alvolio.heritage.model.base.ResponseBase;

import java.io.Serializable;

/**
 * The whole reply of the video upload, parsed by hand from the raw body.
 */
public class VideoUrlModel extends ResponseBase {
    private UrlData data;

    public UrlData getData() {
        return data;
    }

    public void setData(UrlData data) {
        this.data = data;
    }

    public static class UrlData implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
