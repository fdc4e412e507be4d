// Stand-in for zhy okhttputils' RequestCall (not served by Maven Central): one built request with
// its own timeouts; execute enqueues it on OkHttp and reports to the callback.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestCall {

    private final Request request;
    private Call call;
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    /**
     * Always 0 in this stub, so every callback gets id 0; in the library it is the id set on the
     * request builder.
     */
    public int getId() {
        return 0;
    }

    public Call getCall() {
        return call;
    }

    /** Timeouts are in milliseconds; a non-positive one keeps the shared client's value. */
    public Call buildCall() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        call = client.newCall(request);
        return call;
    }

    public void execute(final Callback callback) {
        buildCall();
        if (callback != null) {
            final int id = getId();
            OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
        }
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
