/*
 * Binds LiveSettingActivity's view fields and click handling to its layout using Butter Knife's
 * helpers, and undoes that binding. The constructor looks up each view in source, casts it to the
 * field's type and stores it on the activity. It wires every clickable view to the activity's
 * single onClick(View) through a debouncing listener. The clickable views are also kept here so
 * that unbind(), which may run only once, can detach their listeners after clearing the activity's
 * fields.
 */
package com.alvolio.heritage.ui.live.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;

public class LiveSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses it as the sign that the bindings are
   * still live.
   */
  private LiveSettingActivity target;

  /**
   * Each of these fields holds a view that got a click listener in the constructor, kept only so
   * unbind() can remove it; several names differ from the ids they hold: ivBackView is ll_back,
   * tvSaveView ll_room_name, llAddView ll_coach, llStartView ll_auth, llStopView ll_special and
   * tvInviteView ll_visit.
   */
  private View llNoticeView;

  private View llTimeView;

  private View tvCloseView;

  private View tvRefreshView;

  private View ivBackView;

  private View tvSaveView;

  private View llAddView;

  private View llStartView;

  private View llStopView;

  private View tvInviteView;

  /**
   * Every lookup is required: findRequiredView throws IllegalStateException, naming the field or
   * method from its description string, when the id is missing from source, and castView throws
   * when the view is not the field's type, so a layout change that drops or retypes one of these
   * ids fails here at bind time.
   */
  @UiThread
  public LiveSettingActivity_ViewBinding(final LiveSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'll_notice' and method 'onClick'");
    target.ll_notice = Utils.castView(view, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
    llNoticeView = view;
    // DebouncingOnClickListener ignores further taps on any debounced view until the main thread
    // runs the reset it posts after a click, so a quick double tap calls onClick once;
    // target.onClick has to tell the views apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_time, "field 'll_time' and method 'onClick'");
    target.ll_time = Utils.castView(view, R.id.ll_time, "field 'll_time'", LinearLayout.class);
    llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onClick'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // These views are only read by the activity, so each is looked up and cast in one step and
    // gets no listener.
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_student = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tv_student'", TextView.class);
    target.tv_notice_content = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tv_notice_content'", TextView.class);
    target.rl_ban = Utils.findRequiredViewAsType(source, R.id.rl_ban, "field 'rl_ban'", RelativeLayout.class);
    target.toggle_ban = Utils.findRequiredViewAsType(source, R.id.toggle_ban, "field 'toggle_ban'", Switch.class);
    target.toggle_switch = Utils.findRequiredViewAsType(source, R.id.toggle_switch, "field 'toggle_switch'", Switch.class);
    target.toggle_beauty = Utils.findRequiredViewAsType(source, R.id.toggle_beauty, "field 'toggle_beauty'", Switch.class);

    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tv_refresh' and method 'onClick'");
    target.tv_refresh = Utils.castView(view, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The avatar ids and field names differ: civ_hede_* ids fill the civ_user_head_* fields and
    // civ_zhuan_* ids fill the civ_user_special_* fields, matched by suffix.
    target.civ_user_head_one = Utils.findRequiredViewAsType(source, R.id.civ_hede_one, "field 'civ_user_head_one'", CircleImageView.class);
    target.civ_user_head_two = Utils.findRequiredViewAsType(source, R.id.civ_hede_two, "field 'civ_user_head_two'", CircleImageView.class);
    target.civ_user_head_three = Utils.findRequiredViewAsType(source, R.id.civ_hede_three, "field 'civ_user_head_three'", CircleImageView.class);
    target.civ_user_head_four = Utils.findRequiredViewAsType(source, R.id.civ_hede_four, "field 'civ_user_head_four'", CircleImageView.class);
    target.civ_user_head_five = Utils.findRequiredViewAsType(source, R.id.civ_hede_five, "field 'civ_user_head_five'", CircleImageView.class);
    target.civ_user_head_six = Utils.findRequiredViewAsType(source, R.id.civ_hede_six, "field 'civ_user_head_six'", CircleImageView.class);
    target.civ_user_head_so = Utils.findRequiredViewAsType(source, R.id.civ_hede_so, "field 'civ_user_head_so'", CircleImageView.class);
    target.civ_user_special_one = Utils.findRequiredViewAsType(source, R.id.civ_zhuan_one, "field 'civ_user_special_one'", CircleImageView.class);
    target.civ_user_special_two = Utils.findRequiredViewAsType(source, R.id.civ_zhuan_two, "field 'civ_user_special_two'", CircleImageView.class);
    target.civ_user_special_three = Utils.findRequiredViewAsType(source, R.id.civ_zhuan_three, "field 'civ_user_special_three'", CircleImageView.class);
    target.civ_user_special_four = Utils.findRequiredViewAsType(source, R.id.civ_zhuan_four, "field 'civ_user_special_four'", CircleImageView.class);
    target.civ_user_special_five = Utils.findRequiredViewAsType(source, R.id.civ_zhuan_five, "field 'civ_user_special_five'", CircleImageView.class);
    target.civ_user_special_six = Utils.findRequiredViewAsType(source, R.id.civ_zhuan_six, "field 'civ_user_special_six'", CircleImageView.class);
    target.civ_user_special_so = Utils.findRequiredViewAsType(source, R.id.civ_zhuan_so, "field 'civ_user_special_so'", CircleImageView.class);

    // From here on the views have an onClick binding but no activity field, so the description
    // names only the method and the view is kept only in this class.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_room_name, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_coach, "method 'onClick'");
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_auth, "method 'onClick'");
    llStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_special, "method 'onClick'");
    llStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_visit, "method 'onClick'");
    tvInviteView = view;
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
    LiveSettingActivity target = this.target;
    // Nulling target before anything else makes a second call throw here, instead of reaching the
    // view fields below after they have been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned on the activity is reset to null, including the
    // clickable ones such as ll_notice and tv_refresh.
    target.civ_user_head_one = null;
    target.civ_user_head_two = null;
    target.civ_user_head_three = null;
    target.civ_user_head_four = null;
    target.civ_user_head_five = null;
    target.civ_user_head_six = null;
    target.civ_user_head_so = null;
    target.civ_user_special_one = null;
    target.civ_user_special_two = null;
    target.civ_user_special_three = null;
    target.civ_user_special_four = null;
    target.civ_user_special_five = null;
    target.civ_user_special_six = null;
    target.civ_user_special_so = null;
    target.ll_notice = null;
    target.ll_time = null;
    target.tv_close = null;
    target.tv_room_name = null;
    target.tv_time = null;
    target.tv_student = null;
    target.tv_notice_content = null;
    target.rl_ban = null;
    target.toggle_ban = null;
    target.toggle_switch = null;
    target.toggle_beauty = null;
    target.tv_refresh = null;

    // Each kept view drops its listener, whose anonymous class holds target, so the views no
    // longer reach the activity; then the reference here is cleared.
    llNoticeView.setOnClickListener(null);
    llNoticeView = null;
    llTimeView.setOnClickListener(null);
    llTimeView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
    llStartView.setOnClickListener(null);
    llStartView = null;
    llStopView.setOnClickListener(null);
    llStopView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
  }
}
