/*
 * Progress callback for one video upload, holding the activity, the tile position and the local
 * file path. Each event is wrapped in a runnable and posted with runOnUiThread, since those
 * runnables change views and activity fields. The stored path lets either retry listener restart
 * the same upload.
 */
package com.alvolio.heritage.ui.msg;

import com.alvolio.heritage.net.ProgressCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

class UploadCallback implements ProgressCallback {
    final CreateClockActivity activity;
    final int position;
    final String path;

    UploadCallback(CreateClockActivity activity, int position, String path) {
        this.activity = activity;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onProgress(long current, long totalBytes) {
        activity.runOnUiThread(new ProgressRunnable(this, current, totalBytes));
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        activity.runOnUiThread(new FailureRunnable(this, exception, call));
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        activity.runOnUiThread(new ResponseRunnable(this, response));
    }
}
