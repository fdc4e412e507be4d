/*
 * Receives progress, failure and response events from the upload started by uploadVideo. It hands
 * each event to the UI thread as a runnable that updates the reply row at the stored position. The
 * job id and file path are kept so a retry tap can start the same upload again.
 */
package com.alvolio.heritage.ui.lessondetail;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import com.alvolio.heritage.net.ProgressCallback;

class VideoUploadCallback implements ProgressCallback {
    final LessonReplyActivity activity;
    final int position;
    final String jobId;
    final String filePath;

    VideoUploadCallback(LessonReplyActivity activity, int position, String jobId, String filePath) {
        this.activity = activity;
        this.position = position;
        this.jobId = jobId;
        this.filePath = filePath;
    }

    @Override
    public void onProgress(long progress, long totalBytes) {
        activity.runOnUiThread(new UploadProgressRunnable(this, progress, totalBytes));
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        activity.runOnUiThread(new UploadFailureRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        activity.runOnUiThread(new UploadResponseRunnable(this, response));
    }


}
