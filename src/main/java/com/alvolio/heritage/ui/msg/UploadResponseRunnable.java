/*
 * Runs on the UI thread when the video upload gets an HTTP reply and clears isUploading and
 * uploadCall. On a 2xx status it parses the body into uploadedVideoUrl, which saveClock then sends
 * instead of the image list. The response is closed in the finally block, and only its status code
 * is read after that. On a status outside 200–299, the tile at the callback's position shows
 * tv_title with a retry listener and hides its progress bar; on success, both are hidden.
 */
package com.alvolio.heritage.ui.msg;

import android.view.View;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.view.CustomCircleProgressBar;


import okhttp3.Response;

class UploadResponseRunnable implements Runnable {
    final VideoUploadCallback callback;
    final Response response;

    UploadResponseRunnable(VideoUploadCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        LogUtils.logError("上传视频 onResponse:" + this.response.code());
        callback.owner.isUploading = false;
        callback.owner.uploadCall = null;
        try {
            if (this.response.code() >= 200 && this.response.code() < 300) {
                // parseVideoUrl yields "" when the server status is not 1 and null when parsing
                // throws, so a 2xx reply can still leave uploadedVideoUrl empty.
                this.callback.owner.uploadedVideoUrl = this.callback.owner.parseVideoUrl(this.response);
                LogUtils.logError("视频地址：" + this.callback.owner.uploadedVideoUrl);
            }
        } finally {
            this.response.close();
        }
        // Nothing on screen changes when the tile is not laid out.
        if (this.callback.owner.rv_pic_content.findViewHolderForAdapterPosition(this.callback.position) != null) {
            BaseViewHolder viewHolder = (BaseViewHolder) this.callback.owner.rv_pic_content.findViewHolderForAdapterPosition(this.callback.position);
            if (viewHolder == null) {
                return;
            }
            CustomCircleProgressBar progressBar = (CustomCircleProgressBar) viewHolder.getView(R.id.circle_progress_bar);
            if (progressBar == null) {
                return;
            }
            TextView textView = (TextView) viewHolder.getView(R.id.tv_title);
            if (textView == null) {
                return;
            }
            if (this.response.code() < 200 || this.response.code() >= 300) {
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new UploadResponseRetryListener(this));
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            }
        }
    }
}
