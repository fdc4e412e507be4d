/*
 * Applies one upload progress report to the row at the callback's position, on the UI thread. The
 * ring's maximum becomes the total byte count and its value the bytes sent so far. An unknown
 * total, zero or negative, shows 0 of 100 instead. The retry icon is hidden and the ring shown, so
 * a restarted upload replaces an earlier failure state. Nothing changes when no view holder is
 * bound at that position.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.view.View;
import android.widget.ImageView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.view.CustomCircleProgressBar;

class UploadProgressRunnable implements Runnable {
    final VideoUploadCallback callback;
    final long progress;
    final long totalBytes;

    UploadProgressRunnable(VideoUploadCallback callback, long progress, long totalBytes) {
        this.callback = callback;
        this.progress = progress;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        LogUtils.logError("上传视频 onProgress:" + progress + ", totalBytes:" + totalBytes);
        if (callback.activity.rv_content.findViewHolderForAdapterPosition(callback.position) != null) {
            BaseViewHolder holder = (BaseViewHolder) callback.activity.rv_content.findViewHolderForAdapterPosition(callback.position);
            if (holder == null) return;
            CustomCircleProgressBar progressBar = (CustomCircleProgressBar) holder.getView(R.id.cp_upload);
            if (progressBar == null) return;
            //显示上传进度
            if (totalBytes > 0) {
                // Both longs are narrowed to int, since the ring takes int values.
                progressBar.setMaxProgress((int) totalBytes);
                // The ring is filled to the uploaded bytes; e.g. 1000 total with 250
                // reported shows 250 of 1000.
                progressBar.setProgress((int) progress);
            } else {
                // With no known total, the ring is reset to empty on a 0 to 100 scale.
                progressBar.setMaxProgress(100);
                progressBar.setProgress(0);
            }
            ImageView imageView = (ImageView) holder.getView(R.id.iv_retry);
            imageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }


}
