/*
 * Retry tap handler shown after a non-2xx upload reply; it restarts uploadVideo with the same
 * local path kept as the callback's videoKey.
 */
package com.alvolio.heritage.ui.msg;

import android.view.View;

class UploadResponseRetryListener implements View.OnClickListener {
    final UploadResponseRunnable runnable;

    UploadResponseRetryListener(UploadResponseRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        VideoUploadCallback callback = this.runnable.callback;
        callback.owner.uploadVideo(callback.videoKey);
    }
}
