/*
 * Sends the app's HTTP traffic through one shared instance. An ordinary call goes from postRequest
 * to postRequestToUrl to postRequestWithTimeout, which serializes the request to JSON, signs it,
 * tags it and hands it to OkHttpUtils, and the callback then parses the reply. Uploads instead use
 * a lazily built OkHttpClient with a body that reports progress, and cancelRequestsByTag cancels
 * matching calls in both places.
 */
package com.alvolio.heritage.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.RequestBase;
import com.alvolio.heritage.utils.IdUtils;
import com.alvolio.heritage.utils.JsonUtils;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpManager {

    private static HttpManager instance;
    /**
     * Chosen once when the class loads. A serverEnv of 1 selects the production host and any other
     * value the test host, and later changes to App.serverEnv are not seen.
     */
    public static final String BASE_URL = App.serverEnv == 1 ? "http://prod.example/inheritCoachApi" :
            "http://test.example/inheritCoachApi";

    public static final String ARCHIVE_URL = App.serverEnv == 1 ? "http://crm.example/api.php/Common/archive?csid=" :
            "http://crm2.example/api.php/Common/archive?csid=";
    /**
     * 请求标识
     */
    private List<String> pendingTags = new ArrayList<>();

    private HttpManager(Context app) {

    }

    /**
     * Creates the instance by double-checked locking on the class. The context is ignored, even on
     * the first call.
     */
    public static HttpManager getInstance(Context app) {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager(app);
                }
            }
        }
        return instance;
    }

    /**
     * Created on the first uploadFile call. Until then, cancelRequestsByTag reaches only calls
     * made through OkHttpUtils.
     */
    private OkHttpClient client;

    /**
     * A null or empty tag returns at once, so requests sent with the default empty tag cannot be
     * cancelled here. Passing upLoadFile cancels running and queued uploads on client.
     */
    public void cancelRequestsByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        OkHttpUtils.getInstance().cancelTag(tag);
        if (client != null) {
            for (Call call : client.dispatcher().runningCalls()) {
                if (TextUtils.equals(tag, (String) call.request().tag())) {
                    call.cancel();
                }
            }

            for (Call call : client.dispatcher().queuedCalls()) {
                if (TextUtils.equals(tag, (String) call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Joins BASE_URL and the path with no separator, so getUrl must supply its own leading slash;
     * for example, /a/b gives BASE_URL/a/b.
     */
    private String buildUrl(RequestBase r) {
        String path = BASE_URL + r.getUrl();
        LogUtils.logErrorWithTag("--- path ---", BASE_URL + r.getUrl());
        return path;
    }


    public void postRequest(RequestBase baseRequest, ResponseCallback callback) {
        postRequestToUrl(buildUrl(baseRequest), baseRequest, callback);
    }

    /**
     * 忘记密码：发送验证码
     */
    public void sendResetCode(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    /**
     * 忘记密码：校验验证码
     */
    public void checkResetCode(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    /**
     * 忘记密码：保存新密码
     */
    public void saveResetPassword(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    /**
     * Like the methods around it, this only forwards to postRequest. The endpoint comes entirely
     * from request.getUrl(), not from the method name.
     */
    public void getLiveList(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    public void getLiveRoomDetail(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    public void requestMonthList(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    public void getContactInfo(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    /**
     * 守护计划通话：可选人员、加人列表、发起、加人
     */
    public void getGuardUserList(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    public void getGuardUserAddList(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    public void startGuardCall(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    public void addGuardCallUser(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    /**
     * 个案咨询通话：可选人员、加人列表、发起、加人
     */
    public void getConsultUserList(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    public void getConsultCallAddUserList(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    public void startConsultCall(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }

    public void addConsultCallUser(RequestBase request, ResponseCallback callback) {
        postRequest(request, callback);
    }


    /**
     * Applies a 30000 ms (30 s) connect timeout.
     */
    public void postRequestToUrl(String url, RequestBase baseRequest, ResponseCallback callback) {
        postRequestWithTimeout(url, baseRequest, 30000, callback);
    }


    /**
     * sign is IdUtils.encrypt of the JSON body followed by ,key= and the stored USER_KEY, with an
     * empty key when none is saved. The same json string is then sent as the body, so the signed
     * text matches the sent text. timeout sets only the connect timeout.
     */
    public void postRequestWithTimeout(String url, RequestBase baseRequest, long timeout, ResponseCallback callback) {
        String json = JsonUtils.getInstance().toJson(baseRequest);
        // Uses the empty tag when there is no callback or the callback has no tag.
        String tag = callback != null && !TextUtils.isEmpty(callback.tag) ? callback.tag : "";

        OkHttpUtils.postString()
                .url(url + "?sign=" + IdUtils.encrypt(json + ",key=" + SharedPrefUtils.getSharedValue(App.getAppContext(), PreferenceKey.USER_KEY.name(), "")))
                .content(json).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(tag).build()
                .connTimeOut(timeout)
                .execute(callback);
    }

    /**
     * 上传视频
     */
    public Call uploadFile(RequestBase baseRequest,File file,ProgressCallback callBack){

        Call call=null;

        try {
            // A single form part named file, always labelled video/mp4 whatever the file actually
            // is.
            ProgressRequestBody.ProgressRequestBodyBuilder builder = new ProgressRequestBody.ProgressRequestBodyBuilder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("file",file.getName(), RequestBody.create(MediaType.parse("video/mp4"), file));
            ProgressRequestBody requestBody = builder.build();
            requestBody.setProgressCallback(callBack);
            // Posts straight to BASE_URL without the sign parameter, using the fixed tag
            // upLoadFile that cancelRequestsByTag looks for.
            Request request = new Request.Builder().url(BASE_URL + baseRequest.getUrl()).tag("upLoadFile").post(requestBody).build();
            if(client==null){
                client=new OkHttpClient();
            }
            // newBuilder shares the base client's dispatcher, so client.dispatcher() still lists
            // this upload for cancellation. The 600 s write timeout applies only to this derived
            // client.
            OkHttpClient newClient = client.newBuilder()
                    .writeTimeout(600, TimeUnit.SECONDS)
                    .build();
            call=newClient.newCall(request);
            call.enqueue(callBack);
            return call;
        }catch (Exception e){
            Log.e("upLoadFile 出错：",e.toString());
        }
        return null;
    }

    /**
     * The connect, read and write timeouts are each 300000 ms, which is five minutes.
     */
    public void downloadFile(String url,String tag, FileCallBack callBack){
        OkHttpUtils
                .get()
                .url(url)
                .tag(tag)
                .build().connTimeOut(300000)
                .readTimeOut(300000)
                .writeTimeOut(300000)
                .execute(callBack);
    }

    /**
     * Uses getUrl as the full address, without BASE_URL and with no tag, so this download cannot
     * be cancelled by tag.
     */
    public void downloadFileByRequest(RequestBase baseRequest,FileCallBack callBack){
        OkHttpUtils
                .get()
                .url(baseRequest.getUrl())
                .build().execute(callBack);
    }



    /**
     * Cancels each tag in pendingTags through OkHttpUtils only, so calls on the upload client are
     * not touched.
     */
    public void cancelAllRequests() {
        if (pendingTags != null && pendingTags.size() > 0) {
            for (String tag : pendingTags) {
                OkHttpUtils.getInstance().cancelTag(tag);
                LogUtils.logErrorWithTag(tag, "http请求取消了...");
            }
        }
    }

    /**
     * Unlike cancelRequestsByTag, this does not skip empty tags and does not reach the upload
     * client.
     */
    public void cancelTag(String tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
        LogUtils.logErrorWithTag(tag, "http请求取消了...");
    }

}
