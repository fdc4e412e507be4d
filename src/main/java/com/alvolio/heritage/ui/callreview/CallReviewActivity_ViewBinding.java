/*
 * Assigns CallReviewActivity's nine bound widgets (tabs, pager, labels, buttons and seek bar) from
 * the root view and nulls them all on unbind. ButterKnife's findRequiredViewAsType throws if an id
 * is missing from the layout or the view has a different type. Code touching these fields must run
 * after binding and before unbind.
 */
package com.alvolio.heritage.ui.callreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class CallReviewActivity_ViewBinding implements Unbinder {
  private CallReviewActivity target;

  /**
   * All views must exist in the layout, or this constructor throws before the remaining fields are
   * assigned.
   */
  @UiThread
  public CallReviewActivity_ViewBinding(CallReviewActivity target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_audio_title = Utils.findRequiredViewAsType(source, R.id.tv_audio_title, "field 'tv_audio_title'", TextView.class);
    target.tv_audio_time = Utils.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tv_audio_time'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.tv_current_postion = Utils.findRequiredViewAsType(source, R.id.tv_current_postion, "field 'tv_current_postion'", TextView.class);
    target.iv_speed = Utils.findRequiredViewAsType(source, R.id.iv_speed, "field 'iv_speed'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallReviewActivity target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any listener that still touches these fields would see null.
    target.tab_layout = null;
    target.viewPager = null;
    target.tv_audio_title = null;
    target.tv_audio_time = null;
    target.tv_total_time = null;
    target.tv_current_postion = null;
    target.iv_speed = null;
    target.iv_play = null;
    target.seekBar = null;
  }
}
