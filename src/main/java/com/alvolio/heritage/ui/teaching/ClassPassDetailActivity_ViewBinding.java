/*
 * Connects the activity's annotated view fields and its onClick handler to views found under a
 * root view, and undoes that in unbind. The constructor looks up each view by id through
 * ButterKnife's Utils, which throws if a required view is missing or has the wrong type. All five
 * clickable views forward to target.onClick through DebouncingOnClickListener, which drops rapid
 * repeat clicks. unbind nulls the fields and removes the listeners, and it may run only once.
 */
package com.alvolio.heritage.ui.teaching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class ClassPassDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which uses it to tell whether bindings were already cleared.
   */
  private ClassPassDetailActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View passedView;

  private View unPassView;

  private View backView;

  private View filterView;

  private View clearView;

  @UiThread
  public ClassPassDetailActivity_ViewBinding(final ClassPassDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_passed is looked up once and used both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_passed, "field 'tv_passed' and method 'onClick'");
    target.tv_passed = Utils.castView(view, R.id.tv_passed, "field 'tv_passed'", TextView.class);
    passedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_un_pass, "field 'tv_un_pass' and method 'onClick'");
    target.tv_un_pass = Utils.castView(view, R.id.tv_un_pass, "field 'tv_un_pass'", TextView.class);
    unPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
    target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
    target.ll_chose_content = Utils.findRequiredViewAsType(source, R.id.ll_chose_content, "field 'll_chose_content'", LinearLayout.class);
    // iv_back, ll_filter and ll_clear have no field in the activity; only their click listeners
    // are set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
    clearView = view;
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
    ClassPassDetailActivity target = this.target;
    // A second unbind throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_head = null;
    target.tv_title = null;
    target.tv_passed = null;
    target.tv_un_pass = null;
    target.vp_pager = null;
    target.ll_choose = null;
    target.ll_chose_content = null;

    // Listeners are removed so that the views no longer hold references back to the activity.
    passedView.setOnClickListener(null);
    passedView = null;
    unPassView.setOnClickListener(null);
    unPassView = null;
    backView.setOnClickListener(null);
    backView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
