/*
 * Wires the views of a LiveRoomActivity's layout into that activity's fields and routes their
 * clicks to its onClick method. The constructor looks up each id in the source view, checks its
 * type and assigns the matching field. Clickable views also get a DebouncingOnClickListener and
 * are kept in a private view field. unbind must be called once, after the constructor, to null the
 * activity fields and detach every listener; a second call throws IllegalStateException.
 */
package com.alvolio.heritage.ui.live.room;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;
import com.alvolio.heritage.view.TextEditTextView;

/**
 * Implementing Unbinder lets the owner release every binding below through a single unbind call.
 */
public class LiveRoomActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as already released.
   */
  private LiveRoomActivity target;

  /**
   * Each of these fields holds a view that received a click listener, so unbind can remove that
   * listener even after the matching activity field is nulled.
   */
  private View viewIvConnect;

  private View viewIvMicro;

  private View viewIvCamera;

  private View viewIvClose;

  private View viewRlBg;

  private View viewBtnStartLive;

  private View viewBtnEnd;

  private View viewIvSmall;

  private View viewIvSetting;

  private View viewTvShowTime;

  private View viewTvNum;

  private View viewBtnSend;

  private View viewLlMusicTip;

  private View viewIvMsgNo;

  private View viewIvMic;

  @UiThread
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; it is used for views that get a field
    // but no click handler.
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", TextEditTextView.class);
    // For clickable views, the raw view is fetched first so the same reference can be cast into
    // the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_connect, "field 'iv_connect' and method 'onClick'");
    target.iv_connect = Utils.castView(view, R.id.iv_connect, "field 'iv_connect'", ImageView.class);
    viewIvConnect = view;
    // The debouncing listener ignores a click that arrives before the re-enable step, posted to
    // the main thread by the previous click, has run. A fast double tap on these views therefore
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share target.onClick, so the activity must tell them apart by v's
        // id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_micro, "field 'iv_micro' and method 'onClick'");
    target.iv_micro = Utils.castView(view, R.id.iv_micro, "field 'iv_micro'", ImageView.class);
    viewIvMicro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'onClick'");
    target.iv_camera = Utils.castView(view, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    viewIvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bg, "field 'rl_bg' and method 'onClick'");
    target.rl_bg = Utils.castView(view, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    viewRlBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_live, "field 'btn_start_live' and method 'onClick'");
    target.btn_start_live = Utils.castView(view, R.id.btn_start_live, "field 'btn_start_live'", Button.class);
    viewBtnStartLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end, "field 'btn_end' and method 'onClick'");
    target.btn_end = Utils.castView(view, R.id.btn_end, "field 'btn_end'", Button.class);
    viewBtnEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_small, "field 'iv_small' and method 'onClick'");
    target.iv_small = Utils.castView(view, R.id.iv_small, "field 'iv_small'", ImageView.class);
    viewIvSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_shape = Utils.findRequiredViewAsType(source, R.id.ll_shape, "field 'll_shape'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onClick'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_time, "field 'tv_show_time' and method 'onClick'");
    target.tv_show_time = Utils.castView(view, R.id.tv_show_time, "field 'tv_show_time'", TextView.class);
    viewTvShowTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_num, "field 'tv_num' and method 'onClick'");
    target.tv_num = Utils.castView(view, R.id.tv_num, "field 'tv_num'", TextView.class);
    viewTvNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cir_user, rv_video_grid and video_view are field-only bindings, so unbind nulls them but has
    // no listener to remove.
    target.cir_user = Utils.findRequiredViewAsType(source, R.id.cir_user, "field 'cir_user'", CircleImageView.class);
    target.rv_video_grid = Utils.findRequiredViewAsType(source, R.id.rv_video_grid, "field 'rv_video_grid'", RecyclerView.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onClick'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_music_tip, "field 'll_music_tip' and method 'onClick'");
    target.ll_music_tip = Utils.castView(view, R.id.ll_music_tip, "field 'll_music_tip'", LinearLayout.class);
    viewLlMusicTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_live_music_tip = Utils.findRequiredViewAsType(source, R.id.iv_live_music_tip, "field 'iv_live_music_tip'", ImageView.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", ConstraintLayout.class);
    // iv_msg_no is the last clickable view that also has a field; the iv_msg binding after it has
    // none.
    view = Utils.findRequiredView(source, R.id.iv_msg_no, "field 'iv_msg_no' and method 'onClick'");
    target.iv_msg_no = Utils.castView(view, R.id.iv_msg_no, "field 'iv_msg_no'", ImageView.class);
    viewIvMsgNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_msg is bound only for clicks and has no field on target, so viewIvMic is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onClick'");
    viewIvMic = view;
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
    // The target is copied to a local and this.target is cleared before any other work. A repeated
    // unbind then hits the null check and throws instead of clearing twice.
    LiveRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding the bound views after unbinding, and
    // any later read of them in the activity gets null.
    target.ll_function = null;
    target.ll_edit = null;
    target.et_msg = null;
    target.iv_connect = null;
    target.iv_micro = null;
    target.iv_camera = null;
    target.iv_close = null;
    target.rl_bg = null;
    target.recycler_view = null;
    target.btn_start_live = null;
    target.btn_end = null;
    target.iv_small = null;
    target.ll_shape = null;
    target.iv_setting = null;
    target.tv_show_time = null;
    target.tv_name = null;
    target.tv_num = null;
    target.cir_user = null;
    target.rv_video_grid = null;
    target.video_view = null;
    target.btn_send = null;
    target.ll_music_tip = null;
    target.iv_live_music_tip = null;
    target.root_layout = null;
    target.iv_msg_no = null;

    // Each listener captured target, so removing it drops the view's path back to the activity;
    // nulling the field then releases the view from this binder.
    viewIvConnect.setOnClickListener(null);
    viewIvConnect = null;
    viewIvMicro.setOnClickListener(null);
    viewIvMicro = null;
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewRlBg.setOnClickListener(null);
    viewRlBg = null;
    viewBtnStartLive.setOnClickListener(null);
    viewBtnStartLive = null;
    viewBtnEnd.setOnClickListener(null);
    viewBtnEnd = null;
    viewIvSmall.setOnClickListener(null);
    viewIvSmall = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewTvShowTime.setOnClickListener(null);
    viewTvShowTime = null;
    viewTvNum.setOnClickListener(null);
    viewTvNum = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewLlMusicTip.setOnClickListener(null);
    viewLlMusicTip = null;
    viewIvMsgNo.setOnClickListener(null);
    viewIvMsgNo = null;
    // iv_msg is only reachable through viewIvMic, so this is the only place its listener is
    // removed.
    viewIvMic.setOnClickListener(null);
    viewIvMic = null;
  }
}
