/*
 * Binds the lesson-plan screen's views into LessonPlanActivity's fields and routes taps on two of
 * them to its onClick method. The constructor looks up each required view by id in the given root
 * view and wires the click listeners. unbind() then clears the fields and detaches the listeners,
 * and it may run only once per binding.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

/**
 * 课程表
 */

public class LessonPlanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind() sets it to null, which also marks the binding as used
   * up.
   */
  private LessonPlanActivity target;

  /**
   * Kept so unbind() can remove the listener set on the tv_class view.
   */
  private View tvClassClickView;

  private View tvClassWeekClickView;

  @UiThread
  public LessonPlanActivity_ViewBinding(final LessonPlanActivity target, View source) {
    this.target = target;

    View view;
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.ll_select_root = Utils.findRequiredViewAsType(source, R.id.ll_select_root, "field 'll_select_root'", LinearLayout.class);
    // One lookup serves both the tv_class field and the click wiring; the description text appears
    // in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tv_class' and method 'onClick'");
    target.tv_class = Utils.castView(view, R.id.tv_class, "field 'tv_class'", TextView.class);
    tvClassClickView = view;
    // Both text views forward to the same target.onClick, so the activity must tell them apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_week, "field 'tv_class_week' and method 'onClick'");
    target.tv_class_week = Utils.castView(view, R.id.tv_class_week, "field 'tv_class_week'", TextView.class);
    tvClassWeekClickView = view;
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
    LessonPlanActivity target = this.target;
    // A second unbind() fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.ll_select_root = null;
    target.tv_class = null;
    target.tv_class_week = null;

    tvClassClickView.setOnClickListener(null);
    tvClassClickView = null;
    tvClassWeekClickView.setOnClickListener(null);
    tvClassWeekClickView = null;
  }
}
