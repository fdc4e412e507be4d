/*
 * Runs on the UI thread after a video upload fails. It first clears isUploading and uploadCall so
 * that submit and delete work again, then stops if the call was cancelled, as happens when the
 * tile is deleted. Otherwise it shows a retry toast. If the tile at the callback's position is
 * bound, it also shows the failed label with FailureRetryClickListener and hides the progress
 * ring.
 */
package com.alvolio.heritage.ui.msg;

import android.view.View;
import android.widget.TextView;

import com.alvolio.heritage.R;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.recyclertview.recyclerviewAdapter.BaseViewHolder;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.view.CustomCircleProgressBar;

import java.io.IOException;

import okhttp3.Call;

class FailureRunnable implements Runnable {
    final UploadCallback callback;
    final IOException exception;
    final Call call;

    FailureRunnable(UploadCallback callback, IOException exception, Call call) {
        this.callback = callback;
        this.exception = exception;
        this.call = call;
    }

    @Override
    public void run() {
        LogUtils.logError("上传视频 onFailure:" + exception.getMessage());
        callback.activity.isUploading = false;
        callback.activity.uploadCall = null;
        // The flags are reset before this check so that a cancelled upload still releases the
        // finish button.
        if (call.isCanceled()) return;
        ToastUtils.showShort(App.getAppContext(), "上传失败，请重试");
        // A tile with no bound holder gets only the toast.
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
            tv_upload_failed.setVisibility(View.VISIBLE);
            tv_upload_failed.setOnClickListener(new FailureRetryClickListener(this));
            uploadProgressbar.setVisibility(View.GONE);
        }

    }
}
