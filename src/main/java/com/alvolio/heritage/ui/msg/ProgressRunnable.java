/*
 * Runs on the UI thread for each upload progress event. It redraws the progress ring on the tile
 * at the callback's position and hides the failed label. If that tile has no bound holder, nothing
 * changes.
 */
package com.alvolio.heritage.ui.msg;

import android.view.View;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.view.CustomCircleProgressBar;

class ProgressRunnable implements Runnable {
    final UploadCallback callback;
    final long current;
    final long totalBytes;

    ProgressRunnable(UploadCallback callback, long current, long totalBytes) {
        this.callback = callback;
        this.current = current;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        LogUtils.logError("上传视频 onProgress:" + current + ", totalBytes:" + totalBytes);
        if (callback.activity.rv_pic_content.findViewHolderForAdapterPosition(callback.position) != null) {

            //首先 拿到 刷新项
            BaseViewHolder holder = (BaseViewHolder) callback.activity.rv_pic_content.findViewHolderForAdapterPosition(callback.position);
            if (holder == null) {
                return;
            }

            CustomCircleProgressBar uploadProgressbar = holder.getView(R.id.progress_upload);
            if (uploadProgressbar == null) return;
            // Both values are cast to int: with totalBytes 1000 and current 250, the ring gets a
            // max of 1000 and progress of 750. A total of zero or less shows an empty ring out of
            // 100.
            if (totalBytes > 0) {
                uploadProgressbar.setMaxProgress((int) totalBytes);
                uploadProgressbar.setProgress((int) (totalBytes - current));
            } else {
                uploadProgressbar.setMaxProgress(100);
                uploadProgressbar.setProgress(0);
            }
            ((TextView) holder.getView(R.id.tv_upload_failed)).setVisibility(View.GONE);
            uploadProgressbar.setVisibility(View.VISIBLE);
        }

    }
}
