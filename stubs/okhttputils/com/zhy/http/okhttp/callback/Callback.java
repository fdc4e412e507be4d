// Stand-in for zhy okhttputils' Callback (not served by Maven Central): parseNetworkResponse runs on
// OkHttp's thread; onBefore, inProgress, onResponse, onError and onAfter run on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** progress is a fraction from 0 to 1 of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
