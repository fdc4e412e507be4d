/*
 * Lets a user change the password by entering the old one once and the new one twice. Each field's
 * text-changed handler shows or hides that field's eye and clear icons, then calls checkInput,
 * which enables the save button (tool_right_txt) only for valid input. Saving posts the old
 * password, the new password and the stored user id. finishRequested marks the request as in
 * flight from savePassword until either callback, and the save click refuses to send while it is
 * set. The forgot-password link opens ResetPwActivity with the phone taken from the launching
 * intent.
 */
package com.alvolio.heritage.ui.resetpw;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseActivity;
import com.alvolio.heritage.config.App;
import com.alvolio.heritage.live.CallManager;
import com.alvolio.heritage.model.base.ResponseBase;
import com.alvolio.heritage.model.request.NewPasswordSaveRequest;
import com.alvolio.heritage.net.HttpManager;
import com.alvolio.heritage.net.ResponseCallback;
import com.alvolio.heritage.utils.ActivityManager2;
import com.alvolio.heritage.utils.KeyboardUtils2;
import com.alvolio.heritage.utils.LogUtils;
import com.alvolio.heritage.utils.PreferenceKey;
import com.alvolio.heritage.utils.SharedPrefUtils;
import com.alvolio.heritage.utils.ToastUtils;

import okhttp3.Call;

public class ChangePwActivity extends BaseActivity {

  @BindView(R.id.et_new_password)
  EditText et_new_password;
  @BindView(R.id.et_old_password)
  EditText et_old_password;
  @BindView(R.id.et_veri_password)
  EditText et_veri_password;
  @BindView(R.id.iv_veri_password_see)
  ImageView iv_veri_password_see;
  @BindView(R.id.iv_new_password_clear)
  ImageView iv_new_password_clear;
  @BindView(R.id.iv_new_password_see)
  ImageView iv_new_password_see;
  @BindView(R.id.iv_veri_password_clear)
  ImageView iv_veri_password_clear;
  @BindView(R.id.iv_old_password_see)
  ImageView iv_old_password_see;
  @BindView(R.id.iv_old_password_clear)
  ImageView iv_old_password_clear;
  @BindView(R.id.tv_phone)
  TextView tv_phone;
  @BindView(R.id.tool_right_txt)
  TextView tool_right_txt;
  /**
   * Set only when the launching intent has IS_LOGIN true. Otherwise it stays null, and that null
   * is what the forgot-password link forwards.
   */
  private String userPhone;
  private boolean isLogin;

  @Override public int getLayoutId() {
    return R.layout.activity_reset_password;
  }

  /**
   * finishRequested is set before posting, so a second save click is refused while this request
   * runs. The user id comes from shared preferences, with an empty-string default when none is
   * stored.
   */
  private void savePassword(String oldPw, String newPw) {
    finishRequested = true;
    NewPasswordSaveRequest request = new NewPasswordSaveRequest();
    request.setOldPassword(oldPw);
    request.setUserId((String) SharedPrefUtils.getSharedValue(ChangePwActivity.this,
        PreferenceKey.USER_ID.name(), ""));
    request.setPassword(newPw);
    HttpManager.getInstance(App.getInstance())
        .postRequest(request, new ResponseCallback<ResponseBase>(ChangePwActivity.this, "新密码保存") {
          @Override public void onResponse(ResponseBase result, int msgId) {
            // Status 1 is success: the code shows a toast and removes this screen through
            // ActivityManager2. Any other status shows the server's message, and a null result
            // shows a generic failure toast.
            if (result != null && result.getStatus() == 1) {
              LogUtils.logErrorWithTag(tag, result.getMessage());
              ToastUtils.showShort(App.getAppContext(), "修改成功");
              ActivityManager2.getInstance().removeActivity(ChangePwActivity.this);
            } else if (result != null) {
              ToastUtils.showShort(App.getAppContext(), result.getMessage());
            } else {
              ToastUtils.showShort(App.getAppContext(), "修改失败");
            }
            // The flag is cleared on every response branch, so after a failure the user can press
            // save again.
            finishRequested = false;
          }

          // Request failures end here. The flag is cleared so save can be retried, and the log
          // guards against a null exception.
          @Override public void onError(Call call, Exception e, int msgId) {
            LogUtils.logErrorWithTag(tag, "出错了!!!" + (e == null ? "" : e.getMessage()));
            finishRequested = false;
            ToastUtils.showShort(App.getAppContext(),
                ChangePwActivity.this.getResources().getString(R.string.vjudge_network_error));
          }
        });
  }

  /**
   * 三个密码都不少于6位且两次新密码一致时才可保存
   */
  private void checkInput() {
    String oldPw = et_old_password.getText().toString().trim();
    String newPw = et_new_password.getText().toString().trim();
    String veriPw = et_veri_password.getText().toString().trim();
    // Lengths are measured after trim, so "12345 " counts as 5 and fails. With old "abcdef" and
    // both new and verify "ghijkl", the button is enabled. The new password may equal the old one,
    // since the two are never compared.
    boolean isOk = !TextUtils.isEmpty(oldPw)
        && oldPw.length() > 5
        && !TextUtils.isEmpty(newPw)
        && newPw.length() > 5
        && !TextUtils.isEmpty(veriPw)
        && veriPw.length() > 5
        && TextUtils.equals(veriPw, newPw);
    LogUtils.logError("isOk:" + isOk);
    // The enabled state is the only gate on input, because the save click handler does not re-run
    // these checks.
    tool_right_txt.setEnabled(isOk);
  }

  @Override protected void initViews() {
    // A missing extra means false, so userPhone stays null and tv_phone keeps its layout text.
    isLogin = getIntent().getBooleanExtra(PreferenceKey.IS_LOGIN.name(), false);
    if (isLogin) {
      userPhone = getIntent().getStringExtra(PreferenceKey.USER_PHONE.name());
      tv_phone.setText(userPhone);
    }
    // The keyboard opens on the old-password field, the first one to fill.
    KeyboardUtils2.showSoftInput(this, et_old_password);
  }

  @OnClick({
      R.id.tv_forget_password, R.id.tool_right_txt, R.id.iv_old_password_see, R.id.iv_new_password_see,
      R.id.iv_veri_password_see, R.id.iv_veri_password_clear, R.id.iv_old_password_clear,
      R.id.iv_new_password_clear, R.id.tool_left_img
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tool_left_img:
        // The toolbar back icon removes this screen through ActivityManager2.
        ActivityManager2.getInstance().removeActivity(this);
        break;
      case R.id.tv_forget_password:
        // Forgot-password is blocked during a live stream or a call. This check guards only this
        // branch.
        if (CallManager.getInstance().isLiveOrCalling()) {
          ToastUtils.showShort(App.getAppContext(), "正在直播或电话中");
          return;
        }
        Intent intent = new Intent(this, ResetPwActivity.class);
        // IS_LOGIN is always passed as true here, whether or not this screen received it.
        intent.putExtra(PreferenceKey.IS_LOGIN.name(), true);
        intent.putExtra(PreferenceKey.USER_PHONE.name(), userPhone);
        startActivity(intent);
        break;
      case R.id.iv_new_password_clear:
        // setText fires the text-changed handler below, which hides this field's icons and re-runs
        // checkInput, disabling save.
        et_new_password.setText("");
        break;
      case R.id.iv_old_password_clear:
        et_old_password.setText("");
        break;
      case R.id.iv_veri_password_clear:
        et_veri_password.setText("");
        break;
      // The eye icon's selected state drives masking: selected shows plain characters, and
      // unselected restores the password mask. The new-password and verify branches below follow
      // the same pattern.
      case R.id.iv_old_password_see:
        iv_old_password_see.setSelected(!iv_old_password_see.isSelected());
        et_old_password.setFocusable(true);
        LogUtils.logError("iv_old_password_see setSelected" + iv_old_password_see.isSelected());
        if (!iv_old_password_see.isSelected()) {
          et_old_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
          et_old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        break;
      case R.id.iv_new_password_see:
        iv_new_password_see.setSelected(!iv_new_password_see.isSelected());
        et_new_password.setFocusable(true);
        LogUtils.logError("iv_new_password_see setSelected" + iv_new_password_see.isSelected());
        if (!iv_new_password_see.isSelected()) {
          et_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
          et_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        break;
      case R.id.iv_veri_password_see:
        iv_veri_password_see.setSelected(!iv_veri_password_see.isSelected());
        et_veri_password.setFocusable(true);
        LogUtils.logError("iv_veri_password_see setSelected" + iv_veri_password_see.isSelected());
        if (!iv_veri_password_see.isSelected()) {
          et_veri_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
          et_veri_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        break;
      case R.id.tool_right_txt:
        // Blocks a duplicate submit while savePassword's request is still pending.
        if (finishRequested) {
          ToastUtils.showShort(App.getAppContext(), "正在保存");
          return;
        }
        // The values are trimmed the same way checkInput trimmed them, so what was validated is
        // what is sent. The verify field is not sent.
        savePassword(et_old_password.getText().toString().trim(),
            et_new_password.getText().toString().trim());
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * The icons appear for any non-empty text, even spaces only, while checkInput judges the trimmed
   * text. Spaces alone can therefore show the icons with save still disabled.
   */
  @OnTextChanged(value = R.id.et_new_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
  void onNewPasswordTextChanged(CharSequence s, int start, int before, int count) {
    LogUtils.logErrorWithTag("onNewPasswordTextChanged", String.valueOf(s.length()));
    if (!TextUtils.isEmpty(s.toString())) {
      iv_new_password_see.setVisibility(View.VISIBLE);
      iv_new_password_clear.setVisibility(View.VISIBLE);
    } else {
      iv_new_password_see.setVisibility(View.GONE);
      iv_new_password_clear.setVisibility(View.GONE);
    }
    checkInput();
  }

  @OnTextChanged(value = R.id.et_old_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
  void onOldPasswordTextChanged(CharSequence s, int start, int before, int count) {
    LogUtils.logErrorWithTag("onOldPasswordTextChanged", String.valueOf(s.length()));
    if (!TextUtils.isEmpty(s.toString())) {
      iv_old_password_see.setVisibility(View.VISIBLE);
      iv_old_password_clear.setVisibility(View.VISIBLE);
    } else {
      iv_old_password_see.setVisibility(View.GONE);
      iv_old_password_clear.setVisibility(View.GONE);
    }
    checkInput();
  }

  @OnTextChanged(value = R.id.et_veri_password, callback = OnTextChanged.Callback.TEXT_CHANGED)
  void onVeriPasswordTextChanged(CharSequence s, int start, int before, int count) {
    LogUtils.logErrorWithTag("onOldPasswordTextChanged", String.valueOf(s.length()));
    if (!TextUtils.isEmpty(s.toString())) {
      iv_veri_password_clear.setVisibility(View.VISIBLE);
      iv_veri_password_see.setVisibility(View.VISIBLE);
    } else {
      iv_veri_password_clear.setVisibility(View.GONE);
      iv_veri_password_see.setVisibility(View.GONE);
    }
    checkInput();
  }
}
