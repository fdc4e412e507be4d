/*
 * Connects GuardPersonalActivity's view fields to a laid-out view tree and routes its clickable
 * views to the activity's single onClick handler, implementing Butter Knife's Unbinder so the
 * links can be undone. The constructor looks up each view by resource id, casts it to the field's
 * type, and assigns it straight into the activity's fields. For the six clickable views it also
 * keeps a private reference and attaches a debouncing listener. unbind reverses this: it nulls
 * every activity field, detaches each stored listener, and marks the binding as spent. The
 * constructor must run on the UI thread, and unbind may be called only once.
 */
package com.alvolio.heritage.ui.guard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;

public class GuardPersonalActivity_ViewBinding implements Unbinder {
  /**
   * Target activity; it is non-null from construction until unbind, and unbind uses null here to
   * detect a second call.
   */
  private GuardPersonalActivity activity;

  /**
   * Each of these six fields keeps the raw clickable view so unbind can detach its listener after
   * the matching activity field has already been nulled.
   */
  private View viewIvBack;

  private View viewTvCall;

  private View viewTvBooking;

  private View viewTvChange;

  private View viewTvCancel;

  private View viewTvAddSummary;

  /**
   * Each lookup uses Butter Knife's required-view helpers, which throw if the id is missing from
   * source, so the layout must contain every id below; the quoted strings only label that error.
   */
  @UiThread
  public GuardPersonalActivity_ViewBinding(GuardPersonalActivity activity, View source) {
    this.activity = activity;

    // Reused for each clickable view, carrying it from lookup through the cast, the saved
    // reference and the listener.
    View view;
    activity.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    // The label names both the field and the onClick method, because this view is needed for both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    activity.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks and calls doClick, which passes the view
    // to activity.onClick; that one handler serves all six views, so it has to branch on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tv_call' and method 'onClick'");
    activity.tv_call = Utils.castView(view, R.id.tv_call, "field 'tv_call'", TextView.class);
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.civ_user = Utils.findRequiredViewAsType(source, R.id.civ_user, "field 'civ_user'", CircleImageView.class);
    activity.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    activity.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_booking, "field 'tv_booking' and method 'onClick'");
    activity.tv_booking = Utils.castView(view, R.id.tv_booking, "field 'tv_booking'", TextView.class);
    viewTvBooking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    activity.civ_consult_teacher = Utils.findRequiredViewAsType(source, R.id.civ_consult_teacher, "field 'civ_consult_teacher'", CircleImageView.class);
    activity.rl_order_info = Utils.findRequiredViewAsType(source, R.id.rl_order_info, "field 'rl_order_info'", RelativeLayout.class);
    activity.tv_booking_time = Utils.findRequiredViewAsType(source, R.id.tv_booking_time, "field 'tv_booking_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onClick'");
    activity.tv_change = Utils.castView(view, R.id.tv_change, "field 'tv_change'", TextView.class);
    viewTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    activity.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.tv_empty_summary = Utils.findRequiredViewAsType(source, R.id.tv_empty_summary, "field 'tv_empty_summary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_summary, "field 'tv_add_summary' and method 'onClick'");
    activity.tv_add_summary = Utils.castView(view, R.id.tv_add_summary, "field 'tv_add_summary'", TextView.class);
    viewTvAddSummary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onClick(clickedView);
      }
    });
    activity.ll_student_valuation = Utils.findRequiredViewAsType(source, R.id.ll_student_valuation, "field 'll_student_valuation'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    activity.view_student_gap = Utils.findRequiredView(source, R.id.view_student_gap, "field 'view_student_gap'");
    activity.ll_valuation_summary = Utils.findRequiredViewAsType(source, R.id.ll_valuation_summary, "field 'll_valuation_summary'", RelativeLayout.class);
    activity.ll_teacher_advise = Utils.findRequiredViewAsType(source, R.id.ll_teacher_advise, "field 'll_teacher_advise'", RelativeLayout.class);
    activity.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
    activity.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    activity.civ_student = Utils.findRequiredViewAsType(source, R.id.civ_student, "field 'civ_student'", CircleImageView.class);
    activity.ll_harvest_add = Utils.findRequiredViewAsType(source, R.id.ll_harvest_add, "field 'll_harvest_add'", LinearLayout.class);
    activity.ll_major_add = Utils.findRequiredViewAsType(source, R.id.ll_major_add, "field 'll_major_add'", LinearLayout.class);
    activity.ll_empathy_add = Utils.findRequiredViewAsType(source, R.id.ll_empathy_add, "field 'll_empathy_add'", LinearLayout.class);
    activity.ll_listen_add = Utils.findRequiredViewAsType(source, R.id.ll_listen_add, "field 'll_listen_add'", LinearLayout.class);
    activity.tv_student_val_content = Utils.findRequiredViewAsType(source, R.id.tv_student_val_content, "field 'tv_student_val_content'", TextView.class);
    activity.civ_teacher = Utils.findRequiredViewAsType(source, R.id.civ_teacher, "field 'civ_teacher'", CircleImageView.class);
    activity.tv_val_summary_content = Utils.findRequiredViewAsType(source, R.id.tv_val_summary_content, "field 'tv_val_summary_content'", TextView.class);
    activity.tv_val_summary = Utils.findRequiredViewAsType(source, R.id.tv_val_summary, "field 'tv_val_summary'", TextView.class);
    activity.tv_teacher_advise = Utils.findRequiredViewAsType(source, R.id.tv_teacher_advise, "field 'tv_teacher_advise'", TextView.class);
    activity.civ_teacher_ad = Utils.findRequiredViewAsType(source, R.id.civ_teacher_ad, "field 'civ_teacher_ad'", CircleImageView.class);
    activity.tv_advise_content = Utils.findRequiredViewAsType(source, R.id.tv_advise_content, "field 'tv_advise_content'", TextView.class);
    activity.ll_summary_record = Utils.findRequiredViewAsType(source, R.id.ll_summary_record, "field 'll_summary_record'", LinearLayout.class);
    activity.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    activity.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    activity.tv_empty_history = Utils.findRequiredViewAsType(source, R.id.tv_empty_history, "field 'tv_empty_history'", TextView.class);
    activity.tv_student_doc = Utils.findRequiredViewAsType(source, R.id.tv_student_doc, "field 'tv_student_doc'", TextView.class);
    activity.rl_call = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rl_call'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardPersonalActivity activity = this.activity;
    // Guards against a double unbind, since the view fields below would already be null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so a later call fails at the check above.
    this.activity = null;

    activity.tv_student_name = null;
    activity.iv_back = null;
    activity.tv_call = null;
    activity.civ_user = null;
    activity.tv_info = null;
    activity.iv_icon = null;
    activity.tv_booking = null;
    activity.tv_teacher_name = null;
    activity.civ_consult_teacher = null;
    activity.rl_order_info = null;
    activity.tv_booking_time = null;
    activity.tv_change = null;
    activity.tv_cancel = null;
    activity.tv_empty_summary = null;
    activity.tv_add_summary = null;
    activity.ll_student_valuation = null;
    activity.view_student_gap = null;
    activity.ll_valuation_summary = null;
    activity.ll_teacher_advise = null;
    activity.rl_empty_view = null;
    activity.tv_record_time = null;
    activity.civ_student = null;
    activity.ll_harvest_add = null;
    activity.ll_major_add = null;
    activity.ll_empathy_add = null;
    activity.ll_listen_add = null;
    activity.tv_student_val_content = null;
    activity.civ_teacher = null;
    activity.tv_val_summary_content = null;
    activity.tv_val_summary = null;
    activity.tv_teacher_advise = null;
    activity.civ_teacher_ad = null;
    activity.tv_advise_content = null;
    activity.ll_summary_record = null;
    activity.srl_refresh = null;
    activity.ll_history = null;
    activity.tv_empty_history = null;
    activity.tv_student_doc = null;
    activity.rl_call = null;

    // Listeners are removed through the saved references, because the activity's own fields were
    // nulled above; without this the views would keep anonymous listeners that still hold this
    // binding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
    viewTvBooking.setOnClickListener(null);
    viewTvBooking = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvAddSummary.setOnClickListener(null);
    viewTvAddSummary = null;
  }
}
