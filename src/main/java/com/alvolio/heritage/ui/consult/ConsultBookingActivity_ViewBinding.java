/*
 * Connects a ConsultBookingActivity to the views of its layout: four views are looked up and
 * assigned to the activity's fields, and four others get click listeners that all forward to the
 * activity's single onClick(View). The constructor must run before the activity reads those
 * fields. unbind() then clears both the fields and the listeners, and it may be called only once
 * per binding.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;


/**
 * 咨询预约
 */

public class ConsultBookingActivity_ViewBinding implements Unbinder {
  private ConsultBookingActivity target;

  /**
   * The click-target views are kept in these fields only so unbind() can detach their listeners,
   * because the activity has no fields for them.
   */
  private View backView;

  private View selectTeacherView;

  private View selectTimeView;

  private View confirmView;

  @UiThread
  public ConsultBookingActivity_ViewBinding(final ConsultBookingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.civ_user = Utils.findRequiredViewAsType(source, R.id.civ_user, "field 'civ_user'", CircleImageView.class);
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_teacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tv_teacher'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // Every bound view routes through the same target.onClick, so the activity has to tell the
    // back, tutor, time and confirm views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_teacher, "method 'onClick'");
    selectTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onClick'");
    selectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultBookingActivity target = this.target;
    // A second unbind() fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_user = null;
    target.tv_student_name = null;
    target.tv_time = null;
    target.tv_teacher = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a path
    // back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    selectTeacherView.setOnClickListener(null);
    selectTeacherView = null;
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
