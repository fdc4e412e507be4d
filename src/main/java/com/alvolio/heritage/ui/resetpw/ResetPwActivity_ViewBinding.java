/*
 * Connects ResetPwActivity's fields and handlers to its layout using ButterKnife's helpers. The
 * constructor looks up each required view by id, casts it into the matching field on the activity,
 * and attaches listeners that forward to the activity's onClick and text-change methods. The views
 * and watchers it attaches are held in its own fields, so unbind can later detach exactly those
 * listeners. Binding must happen before any of the activity's view fields are used, and unbind may
 * run only once, since a second call throws.
 */
package com.alvolio.heritage.ui.resetpw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.WordInputView;

public class ResetPwActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ResetPwActivity target;

  /**
   * Kept with its watcher below so unbind can remove that exact watcher from this view.
   */
  private View etPhoneView;

  private TextWatcher etPhoneWatcher;

  private View btnNextView;

  private View tvValiCodeView;

  private View btnResetView;

  private View etNewPasswordView;

  private TextWatcher etNewPasswordWatcher;

  private View ivNewPasswordClearView;

  private View ivNewPasswordSeeView;

  private View etValiPasswordView;

  private TextWatcher etValiPasswordWatcher;

  private View ivVeriPasswordSeeView;

  private View ivVeriPasswordClearView;

  /**
   * The back control has no activity field; only this reference is kept, so its click listener can
   * be detached.
   */
  private View backView;

  @UiThread
  public ResetPwActivity_ViewBinding(final ResetPwActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. Utils fails if the id is missing or the view has another type, and
    // the quoted text names the field or method in that error.
    target.tv_title_tip = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'tv_title_tip'", TextView.class);
    target.ll_get_veri = Utils.findRequiredViewAsType(source, R.id.ll_get_veri, "field 'll_get_veri'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'onCodeTextChanged'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    etPhoneView = view;
    // Only onTextChanged forwards to the activity, while the before and after callbacks are empty,
    // so the activity's handlers see the text right after each edit.
    etPhoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCodeTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneWatcher);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    // All buttons and icons share onClick, which branches on the view id. Clicks pass through this
    // debounced listener before they reach the activity's own fast-click filter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_veri = Utils.findRequiredViewAsType(source, R.id.rl_veri, "field 'rl_veri'", RelativeLayout.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vali_code, "field 'tv_vali_code' and method 'onClick'");
    target.tv_vali_code = Utils.castView(view, R.id.tv_vali_code, "field 'tv_vali_code'", TextView.class);
    tvValiCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener; the activity attaches its input-full listener itself when a code
    // is sent.
    target.wiv_sms = Utils.findRequiredViewAsType(source, R.id.wiv_sms, "field 'wiv_sms'", WordInputView.class);
    target.ll_reset_password = Utils.findRequiredViewAsType(source, R.id.ll_reset_password, "field 'll_reset_password'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btn_reset' and method 'onClick'");
    target.btn_reset = Utils.castView(view, R.id.btn_reset, "field 'btn_reset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The new-password watcher drives the eye and clear icons and the reset button's enabled
    // state.
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'et_new_password' and method 'onNewPasswordTextChanged'");
    target.et_new_password = Utils.castView(view, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    etNewPasswordView = view;
    etNewPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNewPasswordTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
    };
    ((TextView) view).addTextChangedListener(etNewPasswordWatcher);
    view = Utils.findRequiredView(source, R.id.iv_new_password_clear, "field 'iv_new_password_clear' and method 'onClick'");
    target.iv_new_password_clear = Utils.castView(view, R.id.iv_new_password_clear, "field 'iv_new_password_clear'", ImageView.class);
    ivNewPasswordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_password_see, "field 'iv_new_password_see' and method 'onClick'");
    target.iv_new_password_see = Utils.castView(view, R.id.iv_new_password_see, "field 'iv_new_password_see'", ImageView.class);
    ivNewPasswordSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The confirmation watcher applies the same rule from the other side, so an edit to either
    // password field re-checks the match.
    view = Utils.findRequiredView(source, R.id.et_vali_password, "field 'et_vali_password' and method 'onPasswordTextChanged'");
    target.et_vali_password = Utils.castView(view, R.id.et_vali_password, "field 'et_vali_password'", EditText.class);
    etValiPasswordView = view;
    etValiPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
    };
    ((TextView) view).addTextChangedListener(etValiPasswordWatcher);
    view = Utils.findRequiredView(source, R.id.iv_veri_password_see, "field 'iv_veri_password_see' and method 'onClick'");
    target.iv_veri_password_see = Utils.castView(view, R.id.iv_veri_password_see, "field 'iv_veri_password_see'", ImageView.class);
    ivVeriPasswordSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_veri_password_clear, "field 'iv_veri_password_clear' and method 'onClick'");
    target.iv_veri_password_clear = Utils.castView(view, R.id.iv_veri_password_clear, "field 'iv_veri_password_clear'", ImageView.class);
    ivVeriPasswordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_back is bound only for its click, so a missing id fails here just as a missing field
    // would.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backView = view;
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
    ResetPwActivity target = this.target;
    // A second unbind call throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first, so the released views can no longer be reached through the
    // activity.
    target.tv_title_tip = null;
    target.ll_get_veri = null;
    target.et_phone = null;
    target.btn_next = null;
    target.rl_veri = null;
    target.tv_user_phone = null;
    target.tv_vali_code = null;
    target.wiv_sms = null;
    target.ll_reset_password = null;
    target.btn_reset = null;
    target.et_new_password = null;
    target.iv_new_password_clear = null;
    target.iv_new_password_see = null;
    target.et_vali_password = null;
    target.iv_veri_password_see = null;
    target.iv_veri_password_clear = null;

    ((TextView) etPhoneView).removeTextChangedListener(etPhoneWatcher);
    // The watcher was removed from the same view it was added to, using the references the
    // constructor kept.
    etPhoneWatcher = null;
    etPhoneView = null;
    // Click listeners are cleared and their views dropped, so no bound view still points back to
    // the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvValiCodeView.setOnClickListener(null);
    tvValiCodeView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    ((TextView) etNewPasswordView).removeTextChangedListener(etNewPasswordWatcher);
    etNewPasswordWatcher = null;
    etNewPasswordView = null;
    ivNewPasswordClearView.setOnClickListener(null);
    ivNewPasswordClearView = null;
    ivNewPasswordSeeView.setOnClickListener(null);
    ivNewPasswordSeeView = null;
    ((TextView) etValiPasswordView).removeTextChangedListener(etValiPasswordWatcher);
    etValiPasswordWatcher = null;
    etValiPasswordView = null;
    ivVeriPasswordSeeView.setOnClickListener(null);
    ivVeriPasswordSeeView = null;
    ivVeriPasswordClearView.setOnClickListener(null);
    ivVeriPasswordClearView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
