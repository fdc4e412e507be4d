/*
 * On tap, restarts the video upload with the job id and file path held by the failed upload's
 * callback.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.view.View;

class FailureRetryClickListener implements View.OnClickListener {
    final UploadFailureRunnable runnable;

    FailureRetryClickListener(UploadFailureRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        runnable.callback.activity.uploadVideo(runnable.callback.jobId, runnable.callback.filePath);
    }

}
