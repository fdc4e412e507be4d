/*
 * Connects ChangePwActivity to its inflated layout. The constructor looks up each required view by
 * id and stores the typed views in the activity's fields. It attaches listeners that send clicks
 * to target.onClick and text edits to the three onXxxPasswordTextChanged callbacks. Every view
 * that gets a listener is also kept in a private field here, along with each TextWatcher instance,
 * so that unbind can later detach exactly those listeners. The constructor runs on the UI thread
 * once the layout exists; unbind can succeed only once and leaves the activity's bound fields
 * null.
 */
package com.alvolio.heritage.ui.resetpw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class ChangePwActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared and makes any later unbind
   * throw.
   */
  private ChangePwActivity target;

  private View oldPasswordSeeView;

  private View newPasswordSeeView;

  private View veriPasswordClearView;

  private View oldPasswordClearView;

  private View newPasswordClearView;

  private View veriPasswordSeeView;

  private View oldPasswordView;

  /**
   * The watcher objects are kept because removeTextChangedListener needs the identical instance
   * that was added, so unbind can only detach them through these fields.
   */
  private TextWatcher oldPasswordTextWatcher;

  private View newPasswordView;

  private TextWatcher newPasswordTextWatcher;

  private View veriPasswordView;

  private TextWatcher veriPasswordTextWatcher;

  private View toolRightTxtView;

  private View rightTxtView;

  private View toolRightContainerView;

  /**
   * Utils.findRequiredView throws when an id is absent from source, and castView throws when the
   * view is not of the expected class; the quoted description goes into that message. A layout
   * missing any of these ids therefore fails here rather than later with a null field.
   */
  @UiThread
  public ChangePwActivity_ViewBinding(final ChangePwActivity target, View source) {
    this.target = target;

    View view;
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // Each clickable view is looked up once, assigned to the activity field, remembered in a
    // private field for unbind, then given a listener. All nine click bindings route to the same
    // target.onClick, which must tell them apart by v.getId().
    view = Utils.findRequiredView(source, R.id.iv_old_password_see, "field 'iv_old_password_see' and method 'onClick'");
    target.iv_old_password_see = Utils.castView(view, R.id.iv_old_password_see, "field 'iv_old_password_see'", ImageView.class);
    oldPasswordSeeView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the next main-thread
    // frame after one is handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_password_see, "field 'iv_new_password_see' and method 'onClick'");
    target.iv_new_password_see = Utils.castView(view, R.id.iv_new_password_see, "field 'iv_new_password_see'", ImageView.class);
    newPasswordSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_veri_password_clear, "field 'iv_veri_password_clear' and method 'onClick'");
    target.iv_veri_password_clear = Utils.castView(view, R.id.iv_veri_password_clear, "field 'iv_veri_password_clear'", ImageView.class);
    veriPasswordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_old_password_clear, "field 'iv_old_password_clear' and method 'onClick'");
    target.iv_old_password_clear = Utils.castView(view, R.id.iv_old_password_clear, "field 'iv_old_password_clear'", ImageView.class);
    oldPasswordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_password_clear, "field 'iv_new_password_clear' and method 'onClick'");
    target.iv_new_password_clear = Utils.castView(view, R.id.iv_new_password_clear, "field 'iv_new_password_clear'", ImageView.class);
    newPasswordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_veri_password_see, "field 'iv_veri_password_see' and method 'onClick'");
    target.iv_veri_password_see = Utils.castView(view, R.id.iv_veri_password_see, "field 'iv_veri_password_see'", ImageView.class);
    veriPasswordSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_old_password, "field 'et_old_password' and method 'onOldPasswordTextChanged'");
    target.et_old_password = Utils.castView(view, R.id.et_old_password, "field 'et_old_password'", EditText.class);
    oldPasswordView = view;
    // Only onTextChanged forwards to the activity, passing its four arguments unchanged;
    // beforeTextChanged and afterTextChanged are empty because the TextWatcher interface requires
    // all three.
    oldPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onOldPasswordTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(oldPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'et_new_password' and method 'onNewPasswordTextChanged'");
    target.et_new_password = Utils.castView(view, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    newPasswordView = view;
    newPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onNewPasswordTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(newPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_veri_password, "field 'et_veri_password' and method 'onVeriPasswordTextChanged'");
    target.et_veri_password = Utils.castView(view, R.id.et_veri_password, "field 'et_veri_password'", EditText.class);
    veriPasswordView = view;
    veriPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onVeriPasswordTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(veriPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.tool_right_txt, "field 'tool_right_txt' and method 'onClick'");
    target.tool_right_txt = Utils.castView(view, R.id.tool_right_txt, "field 'tool_right_txt'", TextView.class);
    toolRightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_forget_password and tool_left_img are bound for clicks only and are not assigned to any
    // field on the target.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    // rightTxtView holds the view found for tv_forget_password; the field exists only so unbind
    // can release that listener.
    rightTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_left_img, "method 'onClick'");
    // toolRightContainerView holds the tool_left_img view, again only so unbind can clear its
    // listener.
    toolRightContainerView = view;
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
    // The target is read and the field nulled before anything else, so a second call hits the null
    // check and throws instead of touching already-cleared fields.
    ChangePwActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to views of the layout being torn
    // down.
    target.tv_phone = null;
    target.iv_old_password_see = null;
    target.iv_new_password_see = null;
    target.iv_veri_password_clear = null;
    target.iv_old_password_clear = null;
    target.iv_new_password_clear = null;
    target.iv_veri_password_see = null;
    target.et_old_password = null;
    target.et_new_password = null;
    target.et_veri_password = null;
    target.tool_right_txt = null;

    // Each anonymous listener captures target, so listeners are removed from the views before this
    // object forgets them; otherwise a view that outlives the activity would still reach it.
    oldPasswordSeeView.setOnClickListener(null);
    oldPasswordSeeView = null;
    newPasswordSeeView.setOnClickListener(null);
    newPasswordSeeView = null;
    veriPasswordClearView.setOnClickListener(null);
    veriPasswordClearView = null;
    oldPasswordClearView.setOnClickListener(null);
    oldPasswordClearView = null;
    newPasswordClearView.setOnClickListener(null);
    newPasswordClearView = null;
    veriPasswordSeeView.setOnClickListener(null);
    veriPasswordSeeView = null;
    ((TextView) oldPasswordView).removeTextChangedListener(oldPasswordTextWatcher);
    // Nulled only after the removal above, which needs this same watcher instance.
    oldPasswordTextWatcher = null;
    oldPasswordView = null;
    ((TextView) newPasswordView).removeTextChangedListener(newPasswordTextWatcher);
    newPasswordTextWatcher = null;
    newPasswordView = null;
    ((TextView) veriPasswordView).removeTextChangedListener(veriPasswordTextWatcher);
    veriPasswordTextWatcher = null;
    veriPasswordView = null;
    toolRightTxtView.setOnClickListener(null);
    toolRightTxtView = null;
    rightTxtView.setOnClickListener(null);
    rightTxtView = null;
    toolRightContainerView.setOnClickListener(null);
    toolRightContainerView = null;
  }
}
