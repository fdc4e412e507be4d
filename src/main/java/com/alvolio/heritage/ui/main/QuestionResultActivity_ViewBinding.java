/*
 * Butter Knife view binding for QuestionResultActivity. The constructor looks up each bound view
 * in the source view by id and stores it in the activity's field. It also gives the four clickable
 * views a debouncing listener that forwards to the activity's onClick. unbind reverses this by
 * nulling every field and detaching each listener, and it may run only once.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.video.StandardLayoutVideo;
import com.alvolio.heritage.view.MyViewPagerIndicator;
import com.alvolio.heritage.view.WaveformView;


public class QuestionResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target means the bindings have already been released.
   */
  private QuestionResultActivity target;

  /**
   * The four click sources are kept so unbind can remove their listeners after the activity fields
   * are nulled.
   */
  private View viewSaveLocal;

  private View viewPractise;

  private View viewPlayStatus;

  private View viewLoop;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type, naming the
   * field in the message. The layout must therefore contain all fourteen views.
   */
  @UiThread
  public QuestionResultActivity_ViewBinding(final QuestionResultActivity target, View source) {
    this.target = target;

    View view;
    target.tool_left_img = Utils.findRequiredViewAsType(source, R.id.tool_left_img, "field 'tool_left_img'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.indicator_line = Utils.findRequiredViewAsType(source, R.id.indicator_line, "field 'indicator_line'", MyViewPagerIndicator.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    // Views that are both fields and click targets are found once, cast for the field, and held in
    // the local view so the listener goes on that same instance.
    view = Utils.findRequiredView(source, R.id.tv_save_local, "field 'tv_save_local' and method 'onClick'");
    target.tv_save_local = Utils.castView(view, R.id.tv_save_local, "field 'tv_save_local'", TextView.class);
    viewSaveLocal = view;
    // The debouncing listener filters rapid repeated clicks before calling the shared onClick,
    // which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_practise, "field 'tv_practise' and method 'onClick'");
    target.tv_practise = Utils.castView(view, R.id.tv_practise, "field 'tv_practise'", TextView.class);
    viewPractise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detail_player = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detail_player'", StandardLayoutVideo.class);
    target.cl_audio_player_root = Utils.findRequiredViewAsType(source, R.id.cl_audio_player_root, "field 'cl_audio_player_root'", ConstraintLayout.class);
    target.tv_starttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tv_starttime'", TextView.class);
    target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_player_status, "field 'iv_audio_player_status' and method 'onClick'");
    target.iv_audio_player_status = Utils.castView(view, R.id.iv_audio_player_status, "field 'iv_audio_player_status'", ImageView.class);
    viewPlayStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loop, "field 'tv_loop' and method 'onClick'");
    target.tv_loop = Utils.castView(view, R.id.tv_loop, "field 'tv_loop'", TextView.class);
    viewLoop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wfv_view1 = Utils.findRequiredViewAsType(source, R.id.wfv_view1, "field 'wfv_view1'", WaveformView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionResultActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_left_img = null;
    target.tv_title = null;
    target.indicator_line = null;
    target.view_pager = null;
    target.tv_save_local = null;
    target.tv_practise = null;
    target.detail_player = null;
    target.cl_audio_player_root = null;
    target.tv_starttime = null;
    target.tv_endtime = null;
    target.pb_progress = null;
    target.iv_audio_player_status = null;
    target.tv_loop = null;
    target.wfv_view1 = null;

    // Detaching the listeners means these views no longer reach the activity through the
    // forwarding listeners.
    viewSaveLocal.setOnClickListener(null);
    viewSaveLocal = null;
    viewPractise.setOnClickListener(null);
    viewPractise = null;
    viewPlayStatus.setOnClickListener(null);
    viewPlayStatus = null;
    viewLoop.setOnClickListener(null);
    viewLoop = null;
  }
}
