/*
 * Runs on the UI thread after an upload fails with an IOException. It logs the error, shows a
 * retry toast and, if the row at the callback's position is bound, hides its progress ring and
 * shows the retry icon. Tapping that icon calls the activity's uploadVideo again with the same job
 * id and file path.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.view.View;
import android.widget.ImageView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CustomCircleProgressBar;

import java.io.IOException;

class UploadFailureRunnable implements Runnable {
    final VideoUploadCallback callback;
    final IOException exception;

    UploadFailureRunnable(VideoUploadCallback callback, IOException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        LogUtils.logError("上传视频 onFailure:" + exception.getMessage());
        ToastUtils.showShort(App.getAppContext(), "上传失败，请重试");
        // findViewHolderForAdapterPosition returns null for a row that is off screen or not laid
        // out. The toast still appears, but no row changes.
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
            iv_retry.setVisibility(View.VISIBLE);
            // The listener reaches the job id and path through this runnable's callback, so a
            // retry reuses the same callback fields.
            iv_retry.setOnClickListener(new FailureRetryClickListener(this));
            progressBar.setVisibility(View.GONE);
        }
    }
}
