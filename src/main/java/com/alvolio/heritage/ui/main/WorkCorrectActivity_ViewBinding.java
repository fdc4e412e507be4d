/*
 * Connects WorkCorrectActivity's bound fields to views looked up by id under the source view, and
 * routes clicks on the type, class and week text views to its onClick. unbind reverses both by
 * nulling the fields and detaching the listeners.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class WorkCorrectActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings that have been cleared.
   */
  private WorkCorrectActivity target;

  /**
   * The clicked views are kept here so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View viewTvType;

  private View viewTvClass;

  private View viewTvClassWeek;

  @UiThread
  public WorkCorrectActivity_ViewBinding(final WorkCorrectActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the view is missing or has the wrong type, and the message names
    // the field.
    target.ll_select_root = Utils.findRequiredViewAsType(source, R.id.ll_select_root, "field 'll_select_root'", LinearLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    viewTvType = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tv_class' and method 'onClick'");
    target.tv_class = Utils.castView(view, R.id.tv_class, "field 'tv_class'", TextView.class);
    viewTvClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_week, "field 'tv_class_week' and method 'onClick'");
    target.tv_class_week = Utils.castView(view, R.id.tv_class_week, "field 'tv_class_week'", TextView.class);
    viewTvClassWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkCorrectActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_select_root = null;
    target.rv_content = null;
    target.tv_type = null;
    target.tv_class = null;
    target.tv_class_week = null;
    target.refreshLayout = null;

    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewTvClass.setOnClickListener(null);
    viewTvClass = null;
    viewTvClassWeek.setOnClickListener(null);
    viewTvClassWeek = null;
  }
}
