/*
 * Binds tabLayout, view_pager and rl_head on a HundredQAActivity, and routes clicks on iv_back,
 * tv_rank and iv_category to its onClick through debouncing listeners. The three clickable views
 * are kept in fields only so unbind can detach their listeners. unbind clears the fields and the
 * listeners and may run only once; a second call throws IllegalStateException.
 */
package com.alvolio.heritage.ui.teaching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;

public class HundredQAActivity_ViewBinding implements Unbinder {
  private HundredQAActivity target;

  /**
   * Back button view. It is stored only so that unbind can remove its listener later.
   */
  private View viewBack;

  /**
   * Holds the tv_rank view; like the others, it is kept only for unbind.
   */
  private View viewQuestion;

  private View viewCategory;

  @UiThread
  public HundredQAActivity_ViewBinding(final HundredQAActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // Each listener forwards the clicked view to target.onClick, which then decides what to do
    // from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rank, "method 'onClick'");
    viewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_category, "method 'onClick'");
    viewCategory = view;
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
    HundredQAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws instead of touching views that were already
    // released.
    this.target = null;

    target.tabLayout = null;
    target.view_pager = null;
    target.rl_head = null;

    // Removing the listeners drops their captured reference to the activity before the view
    // references are released.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewCategory.setOnClickListener(null);
    viewCategory = null;
  }
}
