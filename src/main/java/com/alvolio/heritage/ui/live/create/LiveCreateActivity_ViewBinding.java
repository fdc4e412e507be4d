/*
 * Connects LiveCreateActivity's layout to the activity. The constructor looks up each view by id,
 * stores it in the matching activity field, attaches a text watcher to the name field and
 * debouncing click listeners to six views, and each of these forwards to the activity. unbind
 * reverses this by clearing the activity fields and detaching every listener, and it may run only
 * once. The private View fields keep the views that carry listeners, so unbind can still reach
 * them after the activity fields are nulled.
 */
package com.alvolio.heritage.ui.live.create;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;


public class LiveCreateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the already-unbound check.
   */
  private LiveCreateActivity target;

  /**
   * Kept together with its watcher so that exact watcher instance can be removed later.
   */
  private View etNameView;
  private TextWatcher etNameTextWatcher;

  private View confirmView;

  private View timeView;

  private View inviteView;

  private View teacherView;

  private View authorityView;

  private View backView;

  @UiThread
  public LiveCreateActivity_ViewBinding(final LiveCreateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_name, "field 'et_name' and method 'onPasswordTextChanged'");
    target.et_name = Utils.castView(view, R.id.et_name, "field 'et_name'", TextView.class);
    etNameView = view;
    // Only onTextChanged forwards; the before and after hooks are empty, so the activity sees
    // every edit, programmatic setText included.
    etNameTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etNameTextWatcher);
    target.tv_name_length = Utils.findRequiredViewAsType(source, R.id.tv_name_length, "field 'tv_name_length'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_invite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tv_invite'", TextView.class);
    target.ll_teachers = Utils.findRequiredViewAsType(source, R.id.ll_teachers, "field 'll_teachers'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    // The debouncing listener ignores a repeat click until its posted re-enable runs, and the
    // activity filters again with ClickFilter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toggle_switch = Utils.findRequiredViewAsType(source, R.id.toggle_switch, "field 'toggle_switch'", Switch.class);
    target.civ_user_head_one = Utils.findRequiredViewAsType(source, R.id.civ_user_head_one, "field 'civ_user_head_one'", CircleImageView.class);
    target.civ_user_head_two = Utils.findRequiredViewAsType(source, R.id.civ_user_head_two, "field 'civ_user_head_two'", CircleImageView.class);
    target.civ_user_head_three = Utils.findRequiredViewAsType(source, R.id.civ_user_head_three, "field 'civ_user_head_three'", CircleImageView.class);
    target.civ_user_head_four = Utils.findRequiredViewAsType(source, R.id.civ_user_head_four, "field 'civ_user_head_four'", CircleImageView.class);
    target.civ_user_head_five = Utils.findRequiredViewAsType(source, R.id.civ_user_head_five, "field 'civ_user_head_five'", CircleImageView.class);
    target.civ_user_head_six = Utils.findRequiredViewAsType(source, R.id.civ_user_head_six, "field 'civ_user_head_six'", CircleImageView.class);
    target.civ_user_head_so = Utils.findRequiredViewAsType(source, R.id.civ_user_head_so, "field 'civ_user_head_so'", CircleImageView.class);
    // Views bound only for clicks (time, invite, teacher, authority and back) get no activity
    // field, only a private field here.
    view = Utils.findRequiredView(source, R.id.tv_time, "method 'onClick'");
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onClick'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teacher, "method 'onClick'");
    teacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_authority, "method 'onClick'");
    authorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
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
    LiveCreateActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.et_name = null;
    target.tv_name_length = null;
    target.tv_hour = null;
    target.tv_date = null;
    target.tv_invite = null;
    target.ll_teachers = null;
    target.tv_confirm = null;
    target.toggle_switch = null;
    target.civ_user_head_one = null;
    target.civ_user_head_two = null;
    target.civ_user_head_three = null;
    target.civ_user_head_four = null;
    target.civ_user_head_five = null;
    target.civ_user_head_six = null;
    target.civ_user_head_so = null;

    ((TextView) etNameView).removeTextChangedListener(etNameTextWatcher);
    etNameTextWatcher = null;
    etNameView = null;

    confirmView.setOnClickListener(null);
    confirmView = null;

    timeView.setOnClickListener(null);
    timeView = null;

    inviteView.setOnClickListener(null);
    inviteView = null;

    teacherView.setOnClickListener(null);
    teacherView = null;

    authorityView.setOnClickListener(null);
    authorityView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
