/*
 * Shows the phone-and-password login screen and posts the credentials, with the installation id,
 * to the server. The login button is enabled only while both fields are long enough. launch() is
 * how other code opens this screen, and it refuses to start a second copy. The static launching
 * flag guards against a repeated start, and the inherited finishRequested flag guards against a
 * repeated request. A successful response stores the login state, user id and user key in shared
 * preferences, starts MainActivity, and then takes this screen out of ActivityManager2.
 */
package com.alvolio.heritage.ui.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.LoginRequest;
import com.alvolio.heritage.model.response.UserLoginData;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.ui.main.MainActivity;
import com.alvolio.heritage.ui.resetpw.ResetPwActivity;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.InstallationId;
import com.alvolio.heritage.utils.KeyboardUtils2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import okhttp3.Call;

/**
 * 应用登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Set by launch() before starting and cleared after a successful login or when the screen is
     * destroyed. While true, further launch() calls start nothing.
     */
    public static boolean launching;

    @BindView(R.id.phone)
    EditText et_phone;
    @BindView(R.id.password)
    EditText et_password; // 密码编辑框
    @BindView(R.id.btn_login) Button loginBtn; // 登录按钮
    @BindView(R.id.iv_password_clear) ImageView iv_password_clear; // 清空密码编辑框

    /**
     * Returns without starting anything in three cases: a null context, a LoginActivity already
     * tracked by ActivityManager2, or an earlier launch still pending. The flag is set before
     * startActivity, so a second call that arrives before the screen exists is also turned away.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        boolean activityExist = ActivityManager2.getInstance().isActivityExist(LoginActivity.class);
        if (activityExist) {
            return;
        }
        if (launching) {
            return;
        }
        launching = true;
        // The intent is built on the application context and carries FLAG_ACTIVITY_NEW_TASK, which
        // Android requires when an activity is started from a context that is not an activity, so
        // the caller's context may be of any kind.
        Intent intent = new Intent(App.getAppContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightMode(this);
        KeyboardUtils2.requestInputFocus(this, et_phone);
        // 电话输入框文字变化时同样重新判断登录按钮
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-runs the password check with the current password text, so the button state
                // also follows phone edits. The three numeric arguments are ignored by that
                // method, so zeros are enough.
                onPasswordTextChanged(et_password.getText(), 0, 0, 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.tv_reset_password, R.id.iv_password_clear})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_login:
                // finishRequested is set when a request goes out and cleared when it answers or
                // fails, so taps while a login is pending do nothing.
                if (finishRequested) {
                    return;
                }
                LogUtils.logInfo("开始登录");
                // 调用发起登录的方法
                attemptLogin(et_phone.getText().toString(), et_password.getText().toString());
                break;
            case R.id.iv_password_clear:
                // 清空密码输入框
                et_password.setText("");
                break;
            case R.id.tv_reset_password:
                intent = new Intent(this, ResetPwActivity.class);
                startActivity(intent);
                break;
        }
    }

    // 密码输入框文字变化监听
    @OnTextChanged(value = R.id.password,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPasswordTextChanged(CharSequence s, int start, int before, int count){
        LogUtils.logErrorWithTag("onPasswordTextChanged", String.valueOf(s.length()));
        // The clear icon is shown only while the password field holds at least one character.
        if (!TextUtils.isEmpty(s.toString())) {
            iv_password_clear.setVisibility(View.VISIBLE);
        } else {
            iv_password_clear.setVisibility(View.GONE);
        }

        // 验证电话号码和密码
        boolean correctPhoneSize = et_phone.getText().toString().length() > 2;
        // The phone needs at least 3 characters and the password at least 6. For example, phone
        // "138" with password "abcdef" enables the button, while password "abcde" disables it.
        boolean correctPwdSize = s.length() > 5;
        if (correctPhoneSize && correctPwdSize) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The floating bar from the base class is hidden each time this screen becomes visible.
        floatActionBarManager.hideView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag here lets launch() open the screen again once it is gone, even when no
        // login succeeded.
        launching = false;
    }

    // 尝试登录方法
    private void attemptLogin(String phone, String password) {
        // Set before the request is built so a second tap is rejected at once. Both callbacks set
        // it back to false.
        finishRequested = true;
        // The installation id of this device is sent as the app id with the phone and password.
        final String appId = InstallationId.getInstallationId(App.getAppContext());
        LoginRequest request = new LoginRequest();
        request.setAppId(appId);
        request.setPhone(phone);
        request.setPassword(password);

        HttpManager.getInstance(App.getInstance())
                .postRequest(request,
                        new ResponseCallback<ResultObjectResponse<UserLoginData>>(getApplicationContext(), "登录") {
                            @Override
                            public void onResponse(ResultObjectResponse<UserLoginData> baseResult, int id) {
                                // Only status 1 with data counts as success. Status 4900 shows the
                                // server's message as a toast. Any other status, or a null result,
                                // only clears finishRequested.
                                if (baseResult != null && baseResult.getStatus() == 1 && baseResult.getData() != null) {
                                    LogUtils.logErrorWithTag(tag, baseResult.getMessage());
                                    // 登录成功弹出提示，关闭当前页面启动主activity
                                    ToastUtils.showShort(getContext(), "登录成功");
                                    // 保存登录状态
                                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.IS_LOGIN.name(), true);
                                    // 保存用户id
                                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.USER_ID.name(), baseResult.getData().getUserId());
                                    // 保存用户key
                                    SharedPrefUtils.putSharedValue(App.getAppContext(), PreferenceKey.USER_KEY.name(), baseResult.getData().getUserKey());

                                    // Cleared here as well as in onDestroy, so launch() is no
                                    // longer blocked by its own flag once the user has logged in.
                                    launching = false;
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);

                                    // 将自己从activity管理器中移除
                                    ActivityManager2.getInstance().removeActivity(LoginActivity.this);
                                } else if (baseResult != null && baseResult.getStatus() == 4900) {
                                    // 登录失败的处理
                                    ToastUtils.showShort(getContext(), baseResult.getMessage());
                                }
                                finishRequested = false;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.logErrorWithTag(tag, "出错了!!!" + e.getMessage());
                                finishRequested = false;
                                // Network failures show a generic toast, and finishRequested is
                                // already cleared, so the user can tap login again.
                                ToastUtils.showShort(getContext(), getResources().getString(R.string.network_error));
                            }
                        });
    }
}
