/*
 * On tap, restarts the video upload with the job id and file path held by the rejected upload's
 * callback.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.view.View;

class ResponseRetryClickListener implements View.OnClickListener {
    final UploadResponseRunnable runnable;

    ResponseRetryClickListener(UploadResponseRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        runnable.callback.activity.uploadVideo(runnable.callback.jobId, runnable.callback.filePath);
    }

}
