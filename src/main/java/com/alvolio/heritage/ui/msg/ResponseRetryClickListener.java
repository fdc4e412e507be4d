/*
 * Retry handler for a video upload that got a non-2xx status: a tap calls uploadVideo again with
 * the original local path.
 */
package com.alvolio.heritage.ui.msg;

import android.view.View;

class ResponseRetryClickListener implements View.OnClickListener {
    final ResponseRunnable runnable;

    ResponseRetryClickListener(ResponseRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        runnable.callback.activity.uploadVideo(runnable.callback.path);
    }
}
