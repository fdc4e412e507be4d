/*
 * Fills HomeworkFragment's view fields from the layout given to ButterKnife.bind in onCreateView,
 * and sends clicks on the three filter labels to its onClick. Each label is also kept in a field
 * of this class so unbind can detach its listener. unbind then clears the fragment's fields.
 */
package com.alvolio.heritage.ui.main.fragments;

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

public class HomeworkFragment_ViewBinding implements Unbinder {
  private HomeworkFragment target;

  private View tvTypeView;

  private View tvClassView;

  private View tvClassWeekView;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here with the field name
   * in the message.
   */
  @UiThread
  public HomeworkFragment_ViewBinding(final HomeworkFragment target, View source) {
    this.target = target;

    View view;
    target.ll_select_root = Utils.findRequiredViewAsType(source, R.id.ll_select_root, "field 'll_select_root'", LinearLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    // The debouncing listener ignores further clicks until the previous one has been dispatched,
    // so a fast double tap on a label reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tv_class' and method 'onClick'");
    target.tv_class = Utils.castView(view, R.id.tv_class, "field 'tv_class'", TextView.class);
    tvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_week, "field 'tv_class_week' and method 'onClick'");
    target.tv_class_week = Utils.castView(view, R.id.tv_class_week, "field 'tv_class_week'", TextView.class);
    tvClassWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * A second call throws, because target is set to null first; afterwards the fragment's view
   * fields read null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeworkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_select_root = null;
    target.rv_content = null;
    target.tv_type = null;
    target.tv_class = null;
    target.tv_class_week = null;
    target.refreshLayout = null;

    // Removing the listeners drops their references to the fragment.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvClassView.setOnClickListener(null);
    tvClassView = null;
    tvClassWeekView.setOnClickListener(null);
    tvClassWeekView = null;
  }
}
