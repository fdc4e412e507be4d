/*
 * Retry tap handler shown after an upload failure; it restarts uploadVideo with the same local
 * path kept as the callback's videoKey.
 */
package com.alvolio.heritage.ui.msg;

import android.view.View;

class UploadFailureRetryListener implements View.OnClickListener {
    final UploadFailureRunnable runnable;

    UploadFailureRetryListener(UploadFailureRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        VideoUploadCallback callback = this.runnable.callback;
        callback.owner.uploadVideo(callback.videoKey);
    }
}
