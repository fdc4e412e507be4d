/*
 * Handles the server's answer to a video upload on the UI thread. It logs the status code, closes
 * the OkHttp response and clears the activity's uploading flag, so leaving no longer asks for
 * confirmation. If the row at the callback's position is bound, a 2xx code hides both the ring and
 * the retry icon. Any other code hides the ring and shows the retry icon, whose tap starts the
 * same upload again.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.view.View;
import android.widget.ImageView;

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
        LogUtils.logError("上传视频 onResponse:" + response.code());
        // The body is never read, so the response is closed at once. code() remains readable after
        // closing.
        response.close();
        // Cleared before the row lookup, so the flag resets even when the row is off screen.
        callback.activity.uploading = false;
        if (callback.activity.rv_content.findViewHolderForAdapterPosition(callback.position) != null) {
            BaseViewHolder holder = (BaseViewHolder) callback.activity.rv_content.findViewHolderForAdapterPosition(callback.position);
            if (holder == null)
                return;
            CustomCircleProgressBar progressBar = (CustomCircleProgressBar) holder.getView(R.id.cp_upload);
            if (progressBar == null)
                return;
            ImageView iv_retry = (ImageView) holder.getView(R.id.iv_retry);
            if (iv_retry == null)
                return;
            // For example, 200 or 204 count as success, while 413 or 500 show the retry icon.
            if (response.code() >= 200 && response.code() < 300) {
                //上传成功
                progressBar.setVisibility(View.GONE);
                iv_retry.setVisibility(View.GONE);

            } else {
                //上传失败
                iv_retry.setVisibility(View.VISIBLE);
                iv_retry.setOnClickListener(new ResponseRetryClickListener(this));
                progressBar.setVisibility(View.GONE);
            }
        }

    }
}
