/*
 * Binds LiveWatchActivity's tab text views, indicator views and pager into its fields, and sends
 * taps on the back button and both tabs to its onClick. The constructor finds every view by id in
 * the given root view and fails if one is missing. unbind() reverses this once by clearing the
 * fields and removing the three listeners.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

/**
 * 直播
 */

public class LiveWatchActivity_ViewBinding implements Unbinder {
  private LiveWatchActivity target;

  /**
   * The back button and both tabs have no field in the activity, so these references are the only
   * way unbind() can reach their listeners.
   */
  private View backButtonClickView;

  private View tabLiveClickView;

  private View tabNotLiveClickView;

  @UiThread
  public LiveWatchActivity_ViewBinding(final LiveWatchActivity target, View source) {
    this.target = target;

    View view;
    target.tv_is_live = Utils.findRequiredViewAsType(source, R.id.tv_is_live, "field 'tv_is_live'", TextView.class);
    // The indicators are bound as plain View because the activity only changes their visibility.
    target.view_is_live = Utils.findRequiredView(source, R.id.view_is_live, "field 'view_is_live'");
    target.tv_not_live = Utils.findRequiredViewAsType(source, R.id.tv_not_live, "field 'tv_not_live'", TextView.class);
    target.view_not_live = Utils.findRequiredView(source, R.id.view_not_live, "field 'view_not_live'");
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
    // Only a click is wired here, so the description names the method and no field.
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    backButtonClickView = view;
    // All three listeners call the same target.onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_live, "method 'onClick'");
    tabLiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_not_live, "method 'onClick'");
    tabNotLiveClickView = view;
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
    LiveWatchActivity target = this.target;
    // Reading target first and then clearing it makes a repeated unbind() fail instead of running
    // on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_is_live = null;
    target.view_is_live = null;
    target.tv_not_live = null;
    target.view_not_live = null;
    target.vp_pager = null;

    // Removing the listeners drops their captured reference to the activity.
    backButtonClickView.setOnClickListener(null);
    backButtonClickView = null;
    tabLiveClickView.setOnClickListener(null);
    tabLiveClickView = null;
    tabNotLiveClickView.setOnClickListener(null);
    tabNotLiveClickView = null;
  }
}
