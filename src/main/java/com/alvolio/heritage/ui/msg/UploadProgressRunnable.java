/*
 * Runs on the UI thread for each progress report of a video upload. It marks the activity as
 * uploading so saveClock refuses to save, and draws the progress on the tile at the callback's
 * position while hiding that tile's retry text.
 */
package com.alvolio.heritage.ui.msg;

import android.view.View;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.view.CustomCircleProgressBar;


class UploadProgressRunnable implements Runnable {
    final VideoUploadCallback callback;
    final long bytesDone;
    final long totalBytes;

    UploadProgressRunnable(VideoUploadCallback callback, long progress, long total) {
        this.callback = callback;
        this.bytesDone = progress;
        this.totalBytes = total;
    }

    @Override
    public void run() {
        LogUtils.logError("上传视频 onProgress:" + this.bytesDone + ", totalBytes:" + this.totalBytes);
        this.callback.owner.isUploading = true;
        // When the tile is not laid out, only the uploading flag changes.
        if (this.callback.owner.rv_pic_content.findViewHolderForAdapterPosition(this.callback.position) != null) {
            BaseViewHolder viewHolder = (BaseViewHolder) this.callback.owner.rv_pic_content.findViewHolderForAdapterPosition(this.callback.position);
            if (viewHolder == null) {
                return;
            }
            CustomCircleProgressBar progressBar = (CustomCircleProgressBar) viewHolder.getView(R.id.circle_progress_bar);
            if (progressBar == null) {
                return;
            }
            // The byte counts are used directly as maximum and progress, so 5,000,000 of
            // 20,000,000 bytes fills a quarter of the bar. A total of zero or less shows an empty
            // bar out of 100.
            if (this.totalBytes > 0) {
                progressBar.setMaxProgress((int) this.totalBytes);
                progressBar.setProgress((int) this.bytesDone);
            } else {
                progressBar.setMaxProgress(100);
                progressBar.setProgress(0);
            }
            TextView textView = (TextView) viewHolder.getView(R.id.tv_title);
            textView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
