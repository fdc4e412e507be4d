/*
 * Binds the fragment's list, header container and both label views by id, and sends clicks on
 * either label to its onClick; unbind clears those fields and listeners again.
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

public class LessonPlanFragment_ViewBinding implements Unbinder {
  private LessonPlanFragment target;

  /**
   * The label views are kept here so unbind can remove their click listeners.
   */
  private View viewTvClass;

  private View viewTvClassWeek;

  @UiThread
  public LessonPlanFragment_ViewBinding(final LessonPlanFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes the required lookup throw, so layout and fields must
    // match.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.ll_select_root = Utils.findRequiredViewAsType(source, R.id.ll_select_root, "field 'll_select_root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tv_class' and method 'onClick'");
    target.tv_class = Utils.castView(view, R.id.tv_class, "field 'tv_class'", TextView.class);
    viewTvClass = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_week, "field 'tv_class_week' and method 'onClick'");
    target.tv_class_week = Utils.castView(view, R.id.tv_class_week, "field 'tv_class_week'", TextView.class);
    viewTvClassWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonPlanFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.ll_select_root = null;
    target.tv_class = null;
    target.tv_class_week = null;

    // Removing the listeners drops their references to the fragment.
    viewTvClass.setOnClickListener(null);
    viewTvClass = null;
    viewTvClassWeek.setOnClickListener(null);
    viewTvClassWeek = null;
  }
}
