package com.alvolio.heritage.net;

import okhttp3.Callback;

public interface ProgressCallback extends Callback {
    /**
     *  上传进度
     * @param current 已完成字节
     * @param total 总字节
     */
    void onProgress(long current, long total);
}
