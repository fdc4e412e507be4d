/*
 * Binds WorkSummaryActivity's layout views into its fields and routes eight clickable views to its
 * single onClick handler. The constructor looks up each view in source by resource id, failing if
 * one is absent or of the wrong type, and keeps the clickable views in fields of its own. unbind,
 * called once, nulls the activity's fields and detaches every listener.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;

public class WorkSummaryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as spent, which is
   * how a second unbind is detected.
   */
  private WorkSummaryActivity target;

  /**
   * Kept only so unbind can remove the listener set on it; the activity's own field for this view
   * is cleared separately.
   */
  private View chooseTimeView;

  private View evaluateTypeView;

  private View starsView;

  /**
   * These views carry only a click listener and have no activity field, so holding them here is
   * the only way unbind can reach them.
   */
  private View firstClickView;

  private View secondClickView;

  private View thirdClickView;

  private View fourthClickView;

  private View fifthClickView;

  /**
   * Must run on the UI thread once source holds every id below; a missing id or wrong view class
   * throws, and fields set before that point stay assigned.
   */
  @UiThread
  public WorkSummaryActivity_ViewBinding(final WorkSummaryActivity target, View source) {
    this.target = target;

    View view;
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.tv_average = Utils.findRequiredViewAsType(source, R.id.tv_average, "field 'tv_average'", TextView.class);
    target.tv_good = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tv_good'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_activity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tv_activity'", TextView.class);
    target.tv_work_total = Utils.findRequiredViewAsType(source, R.id.tv_work_total, "field 'tv_work_total'", TextView.class);
    target.tv_correct = Utils.findRequiredViewAsType(source, R.id.tv_correct, "field 'tv_correct'", TextView.class);
    // tv_choose_time is both a field and a click target, so it is found once untyped, cast for the
    // field, and the same view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_choose_time, "field 'tv_choose_time' and method 'onClick'");
    target.tv_choose_time = Utils.castView(view, R.id.tv_choose_time, "field 'tv_choose_time'", TextView.class);
    chooseTimeView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one from any bound
    // view is still pending, so a fast double tap reaches onClick once; all eight views share one
    // handler, which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_down_one = Utils.findRequiredViewAsType(source, R.id.iv_down_one, "field 'iv_down_one'", ImageView.class);
    target.iv_down_two = Utils.findRequiredViewAsType(source, R.id.iv_down_two, "field 'iv_down_two'", ImageView.class);
    target.iv_down_three = Utils.findRequiredViewAsType(source, R.id.iv_down_three, "field 'iv_down_three'", ImageView.class);
    target.ll_activity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'll_activity'", LinearLayout.class);
    target.ll_rank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'll_rank'", LinearLayout.class);
    target.civ_user_head = Utils.findRequiredViewAsType(source, R.id.civ_user_head, "field 'civ_user_head'", CircleImageView.class);
    target.ll_select_root = Utils.findRequiredViewAsType(source, R.id.ll_select_root, "field 'll_select_root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_evaluateType, "field 'tv_evaluateType' and method 'onClick'");
    target.tv_evaluateType = Utils.castView(view, R.id.tv_evaluateType, "field 'tv_evaluateType'", TextView.class);
    evaluateTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stars, "field 'tv_stars' and method 'onClick'");
    target.tv_stars = Utils.castView(view, R.id.tv_stars, "field 'tv_stars'", TextView.class);
    starsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_more has no field, so the description names only the method; it is the text used in the
    // error for a missing view.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_work, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'onClick'");
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_course_evaluate, "method 'onClick'");
    fourthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    fifthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears target first, so a repeat call throws before it reaches the listener views, which are
   * already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    WorkSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_time = null;
    target.tv_average = null;
    target.tv_good = null;
    target.tv_msg = null;
    target.tv_activity = null;
    target.tv_work_total = null;
    target.tv_correct = null;
    target.tv_choose_time = null;
    target.iv_down_one = null;
    target.iv_down_two = null;
    target.iv_down_three = null;
    target.ll_activity = null;
    target.ll_rank = null;
    target.civ_user_head = null;
    target.ll_select_root = null;
    target.tv_evaluateType = null;
    target.tv_stars = null;

    // Listeners are removed as well as references dropped, since each anonymous listener holds the
    // activity and would keep it reachable from its view.
    chooseTimeView.setOnClickListener(null);
    chooseTimeView = null;
    evaluateTypeView.setOnClickListener(null);
    evaluateTypeView = null;
    starsView.setOnClickListener(null);
    starsView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
    fourthClickView.setOnClickListener(null);
    fourthClickView = null;
    fifthClickView.setOnClickListener(null);
    fifthClickView = null;
  }
}
