/*
 * Base callback for ordinary requests. It resolves T from the subclass's type argument, parses the
 * whole body into T with Gson and returns it to the library for onResponse. When the result is a
 * ResponseBase with status 4001 and the login screen is not current, it logs the user out across
 * the app before returning. An optional progress dialog is shown in onBefore and dismissed in
 * onAfter.
 */
package com.alvolio.heritage.net;

import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.ui.consult.call.ConsultCallManager;
import com.alvolio.heritage.ui.login.LoginActivity;
import com.alvolio.heritage.ui.service.AudioPlayer2;
import com.alvolio.heritage.ui.studentdetail.CallStatusManager;
import com.alvolio.heritage.ui.studentdetail.CallRoomManager;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.zhy.http.okhttp.callback.Callback;

import io.rong.imkit.RongIM;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

public abstract class ResponseCallback<T> extends Callback<T> {

    private Context context;
    private ProgressDialog progressDialog;
    private boolean cancelable;
    private boolean showProgress;
    public Type responseType;

    /**
     * 请求标识
     */
    public String tag;

    /**
     * Defaults to an empty tag, which HttpManager sends as is, and to a cancelable dialog that is
     * never shown.
     */
    public ResponseCallback(Context context){
        this(context,"");
    }
    public ResponseCallback(Context context, String tag){
        this(context,tag,true,false);
    }

    public ResponseCallback(Context context, String tag, boolean cancelable, boolean showProgress){

        this.context=context;
        this.tag=tag;
        this.cancelable=cancelable;
        this.showProgress=showProgress;
        initDialogAndType();
    }
    private void initDialogAndType(){
        if (showProgress){
            progressDialog=new ProgressDialog(context);
            progressDialog.setCancelable(cancelable);
        }
        responseType=resolveType(getClass());
    }

    public Context getContext() {
        return context;
    }

    /**
     * Dismisses and clears the dialog. Because onBefore shows it only while progressDialog is
     * non-null, reusing this callback later shows no dialog.
     */
    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        if (progressDialog!=null){
            progressDialog.dismiss();
            progressDialog=null;
        }
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (showProgress && progressDialog!=null) progressDialog.show();
    }

    @Override
    public T parseNetworkResponse(Response response, int id) {
        try {
            // string() reads the whole body into memory, and it can be called only once per
            // response.
            String result = response.body().string();

            LogUtils.logErrorWithTag(this.tag + ", false parseNetworkResponse", "" + result);

            responseType=resolveType(getClass());
            Gson gson = new Gson();
            T resultBase = gson.fromJson(result,responseType);
            if (resultBase instanceof ResponseBase){
                // Only ResponseBase results are checked. A status of 4001 marks an expired or
                // missing login.
                if (((ResponseBase)resultBase).getStatus()==4001){//token过期,没有登录
                    String currentActivityName = ActivityManager2.getInstance().getCurrentActivityName();
                    // Skipped while LoginActivity is current, so a 4001 from the login screen's
                    // own requests does not relaunch it.
                    if(!LoginActivity.class.getSimpleName().equals(currentActivityName)){
                        RongIM.getInstance().logout();
                        // The login flag and RONG token are cleared before LoginActivity launches,
                        // and the audio and call managers are released after it.
                        // removeAllActivitiesExcept runs last so that the new LoginActivity is
                        // kept.
                        SharedPrefUtils.removeSharedValue(context,PreferenceKey.IS_LOGIN.name());
                        SharedPrefUtils.removeSharedValue(App.getAppContext(), PreferenceKey.RONG_TOKEN.name());
                        LoginActivity.launch(App.getAppContext());
                        AudioPlayer2.get().cancel();
                        CallStatusManager.getInstance().release();
                        ConsultCallManager.getInstance().release();
                        CallRoomManager.getInstance().cleanup();
                        App.setCallMsgUpdateListener(null);
                        com.alvolio.heritage.live.CallManager.getInstance().logout(App.getAppContext());
                        ActivityManager2.getInstance().removeAllActivitiesExcept(LoginActivity.class);
                    }
                }
            }
            // The parsed object is returned even after a logout, so the subclass's onResponse
            // still receives the 4001 result.
            return resultBase;
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.logErrorWithTag(this.tag, "parseNetworkResponse 出错了," + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the first type argument of the direct generic superclass. A raw subclass, or one whose
     * parent is not parameterized, throws Missing type parameter.
     */
    static Type resolveType(Class<?> abstractClass) {
        Type type = abstractClass.getGenericSuperclass();
        if (type instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) type;
        return $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
    }
}
