/*
 * Runs on the UI thread when the video upload gets an HTTP response. It clears isUploading and
 * uploadCall. For a 2xx code, it stores the URL from parseVideoUrl in uploadedVideoUrl, which
 * submitClock later sends. It then hides the progress ring and either hides the failed label or
 * shows it with a retry listener.
 */
package com.alvolio.heritage.ui.msg;

import android.view.View;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.view.CustomCircleProgressBar;

import okhttp3.Response;

class ResponseRunnable implements Runnable {
    final UploadCallback callback;
    final Response response;

    ResponseRunnable(UploadCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        LogUtils.logError("上传视频 onResponse:" + response.code());
        callback.activity.isUploading = false;
        callback.activity.uploadCall = null;
        // Any code from 200 to 299 counts as success, so 200 or 204 passes and 413 or 500 leads to
        // the retry label. The body is read only in the success case, by parseVideoUrl.
        boolean success = response.code() >= 200 && response.code() < 300;
        if (success) {
            callback.activity.uploadedVideoUrl = callback.activity.parseVideoUrl(response);
            LogUtils.logError("视频地址：" + callback.activity.uploadedVideoUrl);
        }
        // The view updates below run only when the tile's holder and views are found.
        if (callback.activity.rv_pic_content.findViewHolderForAdapterPosition(callback.position) != null) {

            //首先 拿到 刷新项
            BaseViewHolder holder = (BaseViewHolder) callback.activity.rv_pic_content.findViewHolderForAdapterPosition(callback.position);
            if (holder == null) {
                return;
            }
            CustomCircleProgressBar uploadProgressbar = holder.getView(R.id.progress_upload);
            if (uploadProgressbar == null) {
                return;
            }
            TextView tv_upload_failed = holder.getView(R.id.tv_upload_failed);
            if (tv_upload_failed == null) {
                return;
            }
            //上传完毕状态恢复
            if (success) {
                uploadProgressbar.setVisibility(View.GONE);
                tv_upload_failed.setVisibility(View.GONE);
            } else {
                tv_upload_failed.setVisibility(View.VISIBLE);
                tv_upload_failed.setOnClickListener(new ResponseRetryClickListener(this));
                uploadProgressbar.setVisibility(View.GONE);
            }

        }
    }
}
