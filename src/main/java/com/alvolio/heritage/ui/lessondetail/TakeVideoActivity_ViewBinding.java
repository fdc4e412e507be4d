/*
 * Connects TakeVideoActivity's fields to the views in a given layout and routes clicks on seven of
 * them to the activity's single onClick method. The constructor looks up each view by id, casts it
 * to the field's type and stores it in the activity. For clickable views it also keeps its own
 * reference, so that unbind can later remove the click listener. unbind reverses this: it clears
 * every activity field, detaches each listener and drops its own references; it can run only once.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class TakeVideoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private TakeVideoActivity target;

  /**
   * The clickable views are kept only so that unbind can clear their listeners; the activity
   * fields are nulled separately.
   */
  private View viewBack;

  private View viewTakeVideo;

  private View viewSwitchCamera;

  private View viewRecording;

  private View viewRefresh;

  private View viewPlay;

  private View viewSend;

  @UiThread
  public TakeVideoActivity_ViewBinding(final TakeVideoActivity target, View source) {
    this.target = target;

    View view;
      // Each required lookup throws, naming the field, when the id is missing from source or the
      // view has another type. A layout change therefore fails at bind time rather than as a later
      // null.
      target.sf_content = Utils.findRequiredViewAsType(source, R.id.sf_content, "field 'sf_content'", SurfaceView.class);
      target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
      target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
      target.rl_recording = Utils.findRequiredViewAsType(source, R.id.rl_recording, "field 'rl_recording'", RelativeLayout.class);
      target.rl_complete = Utils.findRequiredViewAsType(source, R.id.rl_complete, "field 'rl_complete'", RelativeLayout.class);
      // For clickable views the plain view is fetched first, so the same instance can receive the
      // listener and also be cast into the field.
      view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
      target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
      viewBack = view;
      // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick. Every
      // listener here passes the clicked view to the same target.onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = Utils.findRequiredView(source, R.id.iv_take_video, "field 'iv_take_video' and method 'onClick'");
      target.iv_take_video = Utils.castView(view, R.id.iv_take_video, "field 'iv_take_video'", ImageView.class);
      viewTakeVideo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'iv_switch_camera' and method 'onClick'");
      target.iv_switch_camera = Utils.castView(view, R.id.iv_switch_camera, "field 'iv_switch_camera'", ImageView.class);
      viewSwitchCamera = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // tv_time is bound without a click listener, unlike the image views around it.
      target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
      view = Utils.findRequiredView(source, R.id.iv_recording, "field 'iv_recording' and method 'onClick'");
      target.iv_recording = Utils.castView(view, R.id.iv_recording, "field 'iv_recording'", ImageView.class);
      viewRecording = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'onClick'");
      target.iv_refresh = Utils.castView(view, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
      viewRefresh = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
      target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
      viewPlay = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
      target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
      viewSend = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // The last three fields are display-only and get no listener.
      target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
      target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
      target.tv_current = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tv_current'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeVideoActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding counts as unbound even if a later step
    // throws.
    this.target = null;

      target.sf_content = null;
      target.ll_function = null;
      target.ll_progress = null;
      target.rl_recording = null;
      target.rl_complete = null;
      target.iv_back = null;
      target.iv_take_video = null;
      target.iv_switch_camera = null;
      target.tv_time = null;
      target.iv_recording = null;
      target.iv_refresh = null;
      target.iv_play = null;
      target.tv_send = null;
      target.tv_total_time = null;
      target.seekBar = null;
      target.tv_current = null;

    // The listeners are removed so the views stop holding the anonymous listeners, which capture
    // the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTakeVideo.setOnClickListener(null);
    viewTakeVideo = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    viewRecording.setOnClickListener(null);
    viewRecording = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
