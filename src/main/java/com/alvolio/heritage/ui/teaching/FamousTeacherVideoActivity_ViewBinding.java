/*
 * Looks up twelve views by resource id in a source view tree and stores them in the fields of a
 * FamousTeacherVideoActivity, including the video player, three RelativeLayouts, the play
 * controls, a SeekBar, a RecyclerView and several text labels. The constructor does all the
 * binding at once. unbind later clears every one of those fields again. Each lookup is a required
 * lookup, so a layout that lacks any of these ids fails while the binding is being built, not
 * later when the field is used. The quoted field text is what that failure reports.
 */
package com.alvolio.heritage.ui.teaching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.video.StandardLayoutVideo;


public class FamousTeacherVideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; set to null by unbind, and that null is how a second
   * unbind call is detected.
   */
  private FamousTeacherVideoActivity target;

  @UiThread
  public FamousTeacherVideoActivity_ViewBinding(FamousTeacherVideoActivity target, View source) {
    this.target = target;

    // The field description string is used only to name the field in the error raised when the id
    // is absent or the view has another type.
    target.detail_player = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detail_player'", StandardLayoutVideo.class);
    target.rl_audio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'rl_audio'", RelativeLayout.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.rl_test = Utils.findRequiredViewAsType(source, R.id.rl_test, "field 'rl_test'", RelativeLayout.class);
    target.iv_test = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'iv_test'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_current_postion = Utils.findRequiredViewAsType(source, R.id.tv_current_postion, "field 'tv_current_postion'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.tv_student_count = Utils.findRequiredViewAsType(source, R.id.tv_student_count, "field 'tv_student_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamousTeacherVideoActivity target = this.target;
    // unbind may run only once per binding; a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so even if something below failed, a repeated unbind would
    // still hit the guard above.
    this.target = null;

    // Dropping every view reference lets the activity outlive its layout without holding onto the
    // old view tree.
    target.detail_player = null;
    target.rl_audio = null;
    target.rl_tip = null;
    target.rl_test = null;
    target.iv_test = null;
    target.iv_play = null;
    target.tv_current_postion = null;
    target.tv_title = null;
    target.tv_total_time = null;
    target.seekBar = null;
    target.rv_list = null;
    target.tv_student_count = null;
  }
}
