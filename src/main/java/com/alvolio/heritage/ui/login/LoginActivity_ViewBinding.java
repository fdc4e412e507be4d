/*
 * Binds LoginActivity's views from a layout root, wires their callbacks, and undoes all of it in
 * unbind(). The constructor looks up each required view by id and casts it to its field's type. It
 * keeps the views that get listeners so unbind() can detach them. A text watcher on the password
 * field forwards each change to onPasswordTextChanged. The login button, the password-clear icon
 * and the reset-password link all forward their clicks to onClick.
 */
package com.alvolio.heritage.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginBtnView;

  private View resetPasswordView;

  private View passwordClearView;

  private View passwordView;

  private TextWatcher passwordTextWatcher;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'et_phone'", EditText.class);
    // The password view is held in passwordView because unbind() needs it to remove the watcher
    // after the field on the activity has been nulled.
    view = Utils.findRequiredView(source, R.id.password, "field 'et_password' and method 'onPasswordTextChanged'");
    target.et_password = Utils.castView(view, R.id.password, "field 'et_password'", EditText.class);
    passwordView = view;
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.btn_login, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_password_clear, "field 'iv_password_clear' and method 'onClick'");
    target.iv_password_clear = Utils.castView(view, R.id.iv_password_clear, "field 'iv_password_clear'", ImageView.class);
    passwordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The reset link has no field on the activity and is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_reset_password, "method 'onClick'");
    resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_password = null;
    target.loginBtn = null;
    target.iv_password_clear = null;

    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    // The watcher and click listeners are removed, not just the fields nulled, so the views no
    // longer call back into the activity.
    passwordTextWatcher = null;
    passwordView = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    passwordClearView.setOnClickListener(null);
    passwordClearView = null;
    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
  }
}
