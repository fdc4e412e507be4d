/*
 * Runs a three-step password reset screen: enter a phone number, type the SMS code, then set a new
 * password. showPhoneStep, showCodeSent and showPasswordStep each swap which of three layouts is
 * visible and set the title text that onClick later reads to decide where back goes. requestCode
 * sends the code request, and on success startCountDown shows the code step, starts a 60-second
 * resend timer and hooks the code input to verifyCode. A verified code leads to the password step,
 * and savePassword sends the new password for the user id held in shared preferences. Each request
 * sets the finishRequested flag and clears it in its callbacks, and onClick ignores all clicks
 * while it is set.
 */
package com.alvolio.heritage.ui.resetpw;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.base.ResultObjectResponse;
import com.alvolio.heritage.model.request.CodeVeriRequest;
import com.alvolio.heritage.model.request.GetCodeRequest;
import com.alvolio.heritage.model.request.PasswordSaveRequest;
import com.alvolio.heritage.model.response.UserLoginData;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;
import com.alvolio.heritage.utils.InstallationId;
import com.alvolio.heritage.utils.ClickFilter;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.KeyboardUtils2;
import com.alvolio.heritage.view.WordInputView;

import okhttp3.Call;

/**
 * 找回密码
 */
public class ResetPwActivity extends BaseActivity {

    @BindView(R.id.tv_title_tip)
    TextView tv_title_tip;
    @BindView(R.id.ll_get_veri)
    LinearLayout ll_get_veri;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.rl_veri)
    RelativeLayout rl_veri;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_vali_code)
    TextView tv_vali_code;
    @BindView(R.id.wiv_sms)
    WordInputView wiv_sms;
    @BindView(R.id.ll_reset_password)
    LinearLayout ll_reset_password;
    @BindView(R.id.btn_reset)
    Button btn_reset;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.iv_new_password_clear)
    ImageView iv_new_password_clear;
    @BindView(R.id.iv_new_password_see)
    ImageView iv_new_password_see;
    @BindView(R.id.et_vali_password)
    EditText et_vali_password;
    @BindView(R.id.iv_veri_password_see)
    ImageView iv_veri_password_see;
    @BindView(R.id.iv_veri_password_clear)
    ImageView iv_veri_password_clear;

    /**
     * Number the code was requested for. requestCode sets it before sending, or showPhoneStep
     * fills it from the intent when logged in, and verifyCode reuses it so the code is checked
     * against the number it was sent to.
     */
    private String phone;
    /**
     * Read from the intent in showPhoneStep. When true, each request is sent with type 2, and the
     * stored user id is neither overwritten on verification nor removed after saving.
     */
    private boolean isLogin;
    /**
     * Created by startCountDown and reused for later resends. cancelCountDown sets it back to
     * null, so the next send builds a fresh timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initViews() {
        // Every entry begins on the phone step, which also reads the login flag from the intent.
        showPhoneStep();
    }

    @OnClick({R.id.btn_reset/*保存新密码按钮*/,
            R.id.tv_vali_code,
            R.id.btn_next,
            R.id.ll_back,
            R.id.iv_new_password_see,
            R.id.iv_new_password_clear,
            R.id.iv_veri_password_see,
            R.id.iv_veri_password_clear
    })
    public void onClick(View view) {
        // Clicks are dropped on a fast repeat or while a request is in flight, so a double tap
        // cannot send two code requests or two saves.
        if (ClickFilter.isFastClick() || finishRequested) {
            return;
        }
        switch (view.getId()) {
            //返回键
            case R.id.ll_back:
                // The current step is told apart by the title text. The password and code steps
                // return to the phone step, and back leaves the screen only from the phone step.
                if (TextUtils.equals(tv_title_tip.getText().toString(),"请重新设置密码")){
                    //请重新设置密码
                    showPhoneStep();
                }else if (TextUtils.equals(tv_title_tip.getText().toString(),"验证码已发送")){
                    //验证码已发送
                    showPhoneStep();
                }else {
                    ActivityManager2.getInstance().removeActivity(this);
                }
                break;
            //查看新密码
            case R.id.iv_new_password_see:
                // Selected means shown: selecting swaps in HideReturnsTransformationMethod to show
                // plain text, and deselecting restores masking.
                iv_new_password_see.setSelected(!iv_new_password_see.isSelected());
                et_new_password.setFocusable(true);
                if (!iv_new_password_see.isSelected()) {
                    et_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            //清除新密码
            case R.id.iv_new_password_clear:
                et_new_password.setText("");
                break;
            //查看验证密码
            case R.id.iv_veri_password_see:
                iv_veri_password_see.setSelected(!iv_veri_password_see.isSelected());
                et_vali_password.setFocusable(true);
                if (!iv_veri_password_see.isSelected()) {
                    et_vali_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_vali_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            //清除验证密码
            case R.id.iv_veri_password_clear:
                et_vali_password.setText("");
                break;
            //获取验证码
            case R.id.tv_vali_code:
            // The resend label and the next button share one path, and both read the current phone
            // field rather than the saved phone.
            case R.id.btn_next:
                requestCode(et_phone.getText().toString());
                break;
            //保存新密码
            case R.id.btn_reset:
                savePassword(et_new_password.getText().toString(), et_vali_password.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Called when the timer finishes; it re-enables the resend label in black after the ticks had
     * disabled and recoloured it.
     */
    private void resetGetCodeButton() {
        tv_vali_code.setEnabled(true);
        tv_vali_code.setTextColor(getResources().getColor(R.color.black));
        tv_vali_code.setText("重新发送");
    }

    //验证验证码是否正确
    public void verifyCode(String code) {
        // Only a code of exactly six characters is sent. Anything else shows a toast and leaves
        // the user on the code step.
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            ToastUtils.showShort(this, getResources().getString(R.string.code_invalid));
            return;
        }
        finishRequested = true;
        CodeVeriRequest request = new CodeVeriRequest();
        request.setPhone(phone);
        request.setCode(code);
        request.setAppId(InstallationId.getInstallationId(App.getInstance()));
        // When logged in, the request carries type 2 and the user id already stored in
        // preferences.
        if (isLogin) {
            request.setType(2);
            request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        }
        HttpManager.getInstance(App.getAppContext()).checkResetCode(request, new ResponseCallback<ResultObjectResponse<UserLoginData>>(this, "忘记密码验证验证码") {
            @Override
            public void onResponse(ResultObjectResponse<UserLoginData> response, int requestId) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logDebug(tag, response.getMessage());
                    // For a user who is not logged in, the id and key from the response are
                    // stored, and savePassword later reads that id as the account to update.
                    if (!isLogin && response.getData() != null) {
                        SharedPrefUtils.putSharedValue(ResetPwActivity.this, PreferenceKey.USER_ID.name(), response.getData().getUserId());
                        SharedPrefUtils.putSharedValue(ResetPwActivity.this, PreferenceKey.USER_KEY.name(), response.getData().getUserKey());
                    }
                    ToastUtils.showShort(App.getInstance(), "验证成功");
                    // Moves to the password step and stops the resend timer. Any status other than
                    // 1 leaves the code step as it is.
                    onCodeVerified();
                }
                finishRequested = false;
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                finishRequested = false;
                LogUtils.logDebug(tag,"出错了!!!" + (e == null ? "" : e.getMessage()));
                ToastUtils.showShort(App.getInstance(), getResources().getString(R.string.request_failed));
            }
        });
    }

    //获取验证码
    public void requestCode(String phoneInput) {
        // Rejects empty input, fewer than 11 characters, or a first character other than 1. Longer
        // input is not rejected here, but the phone text watcher enables next only at exactly 11
        // characters.
        if (TextUtils.isEmpty(phoneInput) || phoneInput.length() < 11 || !phoneInput.startsWith("1")) {
            ToastUtils.showShort(this, getResources().getString(R.string.input_phone));
            return;
        }
        finishRequested = true;
        GetCodeRequest request = new GetCodeRequest();
        request.setPhone(phoneInput);
        if (isLogin) {
            request.setType(2);
            request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        }
        // Saved before sending, so verifyCode and the code-step label use this number even if the
        // field changes later.
        phone = phoneInput;
        // Disabled while the request runs and re-enabled in both callbacks.
        btn_next.setEnabled(false);
        HttpManager.getInstance(App.getAppContext()).sendResetCode(request, new ResponseCallback<ResponseBase>(this, "忘记密码获取验证码") {
            @Override
            public void onResponse(ResponseBase response, int requestId) {
                if (null != response && response.getStatus() == 1) {
                    LogUtils.logDebug(tag, response.getMessage());
                    // Status 1 means the code was sent, so the screen switches to the code step
                    // and the timer starts.
                    startCountDown(phone);
                } else if (null != response && response.getStatus() == 4900) {
                    ToastUtils.showShort(ResetPwActivity.this, response.getMessage());
                }
                finishRequested = false;
                btn_next.setEnabled(true);
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                LogUtils.logDebug(tag,"出错了!!!" + (e == null ? "" : e.getMessage()));
                finishRequested = false;
                ToastUtils.showShort(App.getInstance(), getResources().getString(R.string.request_failed));
                btn_next.setEnabled(true);
            }
        });
    }

    private void showCodeSent(String phone){
        tv_title_tip.setText("验证码已发送");
        // Clears the code input so that a resend starts from an empty box.
        wiv_sms.setText("");
        tv_user_phone.setText("+86 " + phone);
        ll_get_veri.setVisibility(View.GONE);
        rl_veri.setVisibility(View.VISIBLE);
        ll_reset_password.setVisibility(View.GONE);
        KeyboardUtils2.showSoftInput(this, wiv_sms);
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onCodeTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logDebug("onPasswordTextChanged", text.toString());
        String p = text.toString();
        String phoneText = et_phone.getText().toString();
        // Next is enabled only at exactly 11 characters, so 10 or 12 characters leave it disabled.
        btn_next.setEnabled(phoneText.length() == 11);
    }

    @OnTextChanged(value = R.id.et_new_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onNewPasswordTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logDebug("onNewPasswordTextChanged", String.valueOf(text.length()));
        String newPw = text.toString();
        if (!TextUtils.isEmpty(newPw)) {
            iv_new_password_see.setVisibility(View.VISIBLE);
            iv_new_password_clear.setVisibility(View.VISIBLE);
        } else {
            iv_new_password_see.setVisibility(View.GONE);
            iv_new_password_clear.setVisibility(View.GONE);
        }

        String verifyPw = et_vali_password.getText().toString();
        // Reset is enabled only when the new password has at least 6 characters and equals the
        // confirmation, e.g. abc123 in both fields. The confirmation watcher applies the same
        // rule, so an edit to either field re-checks it.
        btn_reset.setEnabled(newPw != null && newPw.length() > 5 && newPw.equals(verifyPw));
    }

    @OnTextChanged(value = R.id.et_vali_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onPasswordTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        LogUtils.logDebug("onPasswordTextChanged", String.valueOf(text.length()));
        String verifyPw = text.toString();
        if (!TextUtils.isEmpty(verifyPw)) {
            iv_veri_password_see.setVisibility(View.VISIBLE);
            iv_veri_password_clear.setVisibility(View.VISIBLE);
        } else {
            iv_veri_password_see.setVisibility(View.GONE);
            iv_veri_password_clear.setVisibility(View.GONE);
        }

        String newPw = et_new_password.getText().toString();
        btn_reset.setEnabled(newPw != null && newPw.length() > 5 && verifyPw.equals(newPw));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pw;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its ticks no longer update the label of a destroyed screen.
        cancelCountDown();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountDown(String phone) {
        showCodeSent(phone);
        // Built once and reused; start() restarts the 60-second count each time a code is sent.
        if (null == countDownTimer) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tv_vali_code.setEnabled(false);
                    tv_vali_code.setTextColor(getResources().getColor(R.color.colorAccent));
                    // The label shows whole seconds left, e.g. 59500 ms remaining gives 59.
                    tv_vali_code.setText("重新发送(" + millisUntilFinished / 1000 + ")秒");
                }

                @Override
                public void onFinish() {
                    resetGetCodeButton();
                }
            };
        }
        countDownTimer.start();
        // When the input reports it is full, the code is verified at once, with no separate
        // confirm button.
        wiv_sms.setEventListener(new WordInputView.InputCompleteListener() {
            @Override
            public void onInputFull() {
                String code = wiv_sms.getPasswordString();
                verifyCode(code);
            }
        });
    }

    private void showPhoneStep(){
        tv_title_tip.setText("忘记密码");
        ll_get_veri.setVisibility(View.VISIBLE);
        rl_veri.setVisibility(View.GONE);
        ll_reset_password.setVisibility(View.GONE);

        // The flag is re-read each time this step is shown, so it always follows the intent that
        // started the screen.
        isLogin = getIntent().getBooleanExtra(PreferenceKey.IS_LOGIN.name(), false);
        if(isLogin) {
            phone = getIntent().getStringExtra(PreferenceKey.USER_PHONE.name());
            et_phone.setText(phone);
            btn_next.setEnabled(true);

            // A logged-in user's number comes from the intent, and the field is made unfocusable
            // and unclickable so it cannot be edited.
            et_phone.setFocusable(false);
            et_phone.setSelected(false);
            et_phone.setClickable(false);
        }

        KeyboardUtils2.showSoftInput(this, et_phone);
    }

    /*
    * 验证码正确，输入密码
    * */
    private void showPasswordStep() {
        tv_title_tip.setText("请重新设置密码");
        ll_get_veri.setVisibility(View.GONE);
        rl_veri.setVisibility(View.GONE);
        ll_reset_password.setVisibility(View.VISIBLE);

        // The eye and clear icons start hidden; the text watchers show them once a field has text.
        iv_new_password_see.setVisibility(View.GONE);
        iv_new_password_clear.setVisibility(View.GONE);
        iv_veri_password_see.setVisibility(View.GONE);
        iv_veri_password_clear.setVisibility(View.GONE);

        KeyboardUtils2.showSoftInput(this, et_new_password);
    }

    private void onCodeVerified() {
        showPasswordStep();
        cancelCountDown();
    }

    /*
    * 保存新密码
    * */
    private void savePassword(String password, String verifyPassword) {
        // Checks run in order: length, then the letters-and-digits rule, then the match. For
        // example, abcdef passes the first check but fails the second because it has no digit.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ToastUtils.showShort(this, getResources().getString(R.string.input_password_limit));
            return;
        }

        // Accepts 6 to 20 ASCII letters and digits with at least one of each, so abc123 passes and
        // abc12! fails.
        if(!password.matches("^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]{6,20})$")){
            ToastUtils.showShort(this, "新密码需同时包含字母和数字");
            return;
        }

        if (TextUtils.isEmpty(verifyPassword) || !password.equals(verifyPassword)) {
            ToastUtils.showShort(this, getResources().getString(R.string.wrong_verify_password));
            return;
        }

        finishRequested = true;
        PasswordSaveRequest request = new PasswordSaveRequest();
        // The stored user id names the account. For a user who is not logged in, verifyCode saved
        // it from the verification response.
        request.setUserId((String) SharedPrefUtils.getSharedValue(this, PreferenceKey.USER_ID.name(), ""));
        request.setPassword(password);
        request.setAppId(InstallationId.getInstallationId(App.getInstance()));
        // Logged-in resets are marked with type 2, as in the other two requests.
        if (isLogin) {
            request.setType(2);
        }
        HttpManager.getInstance(App.getAppContext()).saveResetPassword(request, new ResponseCallback<ResponseBase>(this, "忘记密码保存") {
            @Override
            public void onResponse(ResponseBase response, int requestId) {
                if (response != null && response.getStatus() == 1) {
                    LogUtils.logDebug(tag, response.getMessage());
                    /**
                     * 自动返回登录页，清除账户信息
                     */
                    if (!isLogin) {
                        // After success, a user who was not logged in has the id and key saved
                        // during verification removed; a logged-in user keeps them.
                        SharedPrefUtils.removeSharedValue(ResetPwActivity.this, PreferenceKey.USER_ID.name());
                        SharedPrefUtils.removeSharedValue(ResetPwActivity.this, PreferenceKey.USER_KEY.name());
                    }
                    ToastUtils.showShort(App.getInstance(), "修改成功");
                    // The screen is removed only on status 1; any other status just clears the
                    // busy flag.
                    ActivityManager2.getInstance().removeActivity(ResetPwActivity.this);

                }
                finishRequested = false;
            }

            @Override
            public void onError(Call call, Exception e, int requestId) {
                LogUtils.logDebug(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
                finishRequested = false;
                ToastUtils.showShort(App.getInstance(), getResources().getString(R.string.request_failed));
            }
        });
    }
}
