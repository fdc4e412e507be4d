/*
 * Runs on the UI thread after VideoUploadCallback.onFailure and resets the activity's upload state
 * by clearing isUploading and uploadCall. It does this before the cancel check, so a cancelled
 * upload, such as one stopped by deleting the tile, ends silently. Otherwise it toasts, and if the
 * tile's view holder exists it hides the progress bar and shows tv_title with a listener that
 * calls uploadVideo again.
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

class UploadFailureRunnable implements Runnable {
    final VideoUploadCallback callback;
    final IOException exception;
    final Call call;

    UploadFailureRunnable(VideoUploadCallback callback, IOException e, Call call) {
        this.callback = callback;
        this.exception = e;
        this.call = call;
    }

    @Override
    public void run() {
        LogUtils.logError("上传视频 onFailure:" + this.exception.getMessage());
        callback.owner.isUploading = false;
        callback.owner.uploadCall = null;
        if (this.call.isCanceled()) {
            return;
        }
        ToastUtils.showShort(App.getAppContext(), "上传失败，请重试");
        // findViewHolderForAdapterPosition returns null when the tile is not laid out, and then
        // only the toast appears.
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
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new UploadFailureRetryListener(this));
            progressBar.setVisibility(View.GONE);
        }
    }
}
