/*
 * Connects the 14 annotated view fields of ClockDetailActivity to views in the inflated layout.
 * The constructor looks up each id in source and casts it; a missing id or a view of the wrong
 * type raises an exception that names the field. unbind sets every one of those fields back to
 * null, and the binding can be cleared only once.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseTitleBar;
import com.alvolio.heritage.view.CircleImageView;


public class ClockDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null to mark the binding as cleared.
   */
  private ClockDetailActivity target;

  @UiThread
  public ClockDetailActivity_ViewBinding(ClockDetailActivity target, View source) {
    this.target = target;

    target.baseTitleBar = Utils.findRequiredViewAsType(source, R.id.base_title_bar, "field 'baseTitleBar'", BaseTitleBar.class);
    target.civ_user_head = Utils.findRequiredViewAsType(source, R.id.civ_user_head, "field 'civ_user_head'", CircleImageView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_set_time = Utils.findRequiredViewAsType(source, R.id.tv_set_time, "field 'tv_set_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_clock_time = Utils.findRequiredViewAsType(source, R.id.tv_clock_time, "field 'tv_clock_time'", TextView.class);
    target.rl_choose_time = Utils.findRequiredViewAsType(source, R.id.rl_choose_time, "field 'rl_choose_time'", RelativeLayout.class);
    target.ll_img = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'll_img'", LinearLayout.class);
    target.rv_user_view = Utils.findRequiredViewAsType(source, R.id.rv_user_view, "field 'rv_user_view'", RecyclerView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.rv_pic_content = Utils.findRequiredViewAsType(source, R.id.rv_pic_content, "field 'rv_pic_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockDetailActivity target = this.target;
    // A second unbind call finds target null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the local copy is the only reference used for the
    // rest of the method.
    this.target = null;

    target.baseTitleBar = null;
    target.civ_user_head = null;
    target.tv_teacher_name = null;
    target.tv_set_time = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_clock_time = null;
    target.rl_choose_time = null;
    target.ll_img = null;
    target.rv_user_view = null;
    target.tab_layout = null;
    target.iv_left = null;
    target.iv_right = null;
    target.rv_pic_content = null;
  }
}
