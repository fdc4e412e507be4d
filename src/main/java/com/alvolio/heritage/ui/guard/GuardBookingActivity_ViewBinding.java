/*
 * Binds GuardBookingActivity's four views and routes clicks on the back, choose-teacher,
 * choose-time and confirm views to its onClick. Each click goes through ButterKnife's
 * DebouncingOnClickListener, which suppresses near-simultaneous repeat clicks. The clicked views
 * are kept in fields so unbind can detach their listeners.
 */
package com.alvolio.heritage.ui.guard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;

public class GuardBookingActivity_ViewBinding implements Unbinder {
  private GuardBookingActivity target;

  /**
   * Kept only so unbind can remove the listener; the next three fields serve the same purpose.
   */
  private View backView;

  private View chooseTeacherView;

  private View chooseTimeView;

  private View confirmView;

  @UiThread
  public GuardBookingActivity_ViewBinding(final GuardBookingActivity target, View source) {
    this.target = target;

    View view;
    target.civ_user = Utils.findRequiredViewAsType(source, R.id.civ_user, "field 'civ_user'", CircleImageView.class);
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_teacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tv_teacher'", TextView.class);
    // findRequiredView fails when the id is missing from the layout, and the description names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four views share target.onClick, which tells them apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_teacher, "method 'onClick'");
    chooseTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_time, "method 'onClick'");
    chooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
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
    GuardBookingActivity target = this.target;
    // Bindings can be cleared only once; target is nulled straight after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_user = null;
    target.tv_student_name = null;
    target.tv_time = null;
    target.tv_teacher = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // callbacks, which capture target.
    backView.setOnClickListener(null);
    backView = null;
    chooseTeacherView.setOnClickListener(null);
    chooseTeacherView = null;
    chooseTimeView.setOnClickListener(null);
    chooseTimeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
