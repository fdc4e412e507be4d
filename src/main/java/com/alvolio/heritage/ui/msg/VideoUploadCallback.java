/*
 * Receives progress, failure and response events from HttpManager.uploadFile and hands each to
 * runOnUiThread as a runnable. That runnable updates the owning activity's upload fields and the
 * grid tile.
 */
package com.alvolio.heritage.ui.msg;

import com.alvolio.heritage.net.ProgressCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class VideoUploadCallback implements ProgressCallback {
    final ClockEditActivity owner;
    /**
     * position is the grid index the runnables redraw, and videoKey is the local file path reused
     * by both retry listeners.
     */
    final int position;
    final String videoKey;

    VideoUploadCallback(ClockEditActivity owner, int position, String videoKey) {
        this.owner = owner;
        this.position = position;
        this.videoKey = videoKey;
    }

    @Override
    public void onProgress(long progress, long total) {
        this.owner.runOnUiThread(new UploadProgressRunnable(this, progress, total));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.owner.runOnUiThread(new UploadFailureRunnable(this, e, call));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        this.owner.runOnUiThread(new UploadResponseRunnable(this, response));
    }
}
