/*
 * Retry handler for a failed video upload: a tap calls uploadVideo again with the path stored in
 * the UploadCallback, reached through the FailureRunnable.
 */
package com.alvolio.heritage.ui.msg;

import android.view.View;

class FailureRetryClickListener implements View.OnClickListener {
    final FailureRunnable runnable;

    FailureRetryClickListener(FailureRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        runnable.callback.activity.uploadVideo(runnable.callback.path);
    }
}
