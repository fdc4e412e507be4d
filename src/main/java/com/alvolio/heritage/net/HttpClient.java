package com.alvolio.heritage.net;

import android.content.Context;

import com.alvolio.heritage.model.base.RequestBase;

/**
 * Name used by LessonPlanFragment for HttpManager: send posts the request as postRequest does.
 */
public class HttpClient {

    private static HttpClient instance;
    private final HttpManager httpManager;

    private HttpClient(Context context) {
        httpManager = HttpManager.getInstance(context);
    }

    public static synchronized HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient(context);
        }
        return instance;
    }

    public void send(RequestBase request, ResponseCallback callback) {
        httpManager.postRequest(request, callback);
    }
}
