/*
 * Connects a ConsultPersonalActivity to the views under a given root. The constructor looks up
 * each view id under source, casts it to the expected widget type and stores it in one of the
 * activity's fields. For eight ids it also installs a debouncing click listener that forwards to
 * the activity's onClick. The views that carry listeners are kept in this object's own fields so
 * that unbind can detach them later. The constructor must run on the UI thread once the layout
 * exists, and unbind may follow at most once, after which the activity's bound fields are null.
 */
package com.alvolio.heritage.ui.consult;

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


/**
 * Implements Unbinder so the owner can release every binding with a single call; until then this
 * instance holds a reference to the activity.
 */
public class ConsultPersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind recognises that it
   * has already run.
   */
  private ConsultPersonalActivity target;

  /**
   * Each view that has a listener is kept here as well, because unbind nulls the activity's field
   * before it detaches listeners, so this copy is the only way left to reach the view.
   */
  private View viewIvBack;

  private View viewTvCall;

  private View viewTvBooking;

  private View viewTvChange;

  private View viewTvCancel;

  private View viewTvAddSummary;

  private View viewTvModify;

  /**
   * fl_call has no field in the activity at all, so this is the only reference through which its
   * listener can later be removed.
   */
  private View viewFlCall;

  /**
   * Every lookup is required: Butter Knife's Utils throws IllegalStateException naming the field
   * or method from the description string if the id is absent under source, or if castView finds a
   * view of another type. A layout change that drops or retypes one of these views therefore fails
   * here, not later with a null field.
   */
  @UiThread
  public ConsultPersonalActivity_ViewBinding(final ConsultPersonalActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into the activity's field
    // and then used as the listener host, so the field and the listener share one object.
    View view;
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives before its previously posted re-enable
    // has run, so a quick double tap calls onClick once. The flag it checks is shared by all such
    // listeners, so a tap on another bound view inside that window is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same onClick, which has to tell the views apart by the id
        // of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tv_call' and method 'onClick'");
    target.tv_call = Utils.castView(view, R.id.tv_call, "field 'tv_call'", TextView.class);
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a listener are found and cast in one step and are kept only in the activity's
    // field.
    target.civ_user = Utils.findRequiredViewAsType(source, R.id.civ_user, "field 'civ_user'", CircleImageView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_booking, "field 'tv_booking' and method 'onClick'");
    target.tv_booking = Utils.castView(view, R.id.tv_booking, "field 'tv_booking'", TextView.class);
    viewTvBooking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.civ_consult_teacher = Utils.findRequiredViewAsType(source, R.id.civ_consult_teacher, "field 'civ_consult_teacher'", CircleImageView.class);
    target.rl_order_info = Utils.findRequiredViewAsType(source, R.id.rl_order_info, "field 'rl_order_info'", RelativeLayout.class);
    target.tv_booking_time = Utils.findRequiredViewAsType(source, R.id.tv_booking_time, "field 'tv_booking_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onClick'");
    target.tv_change = Utils.castView(view, R.id.tv_change, "field 'tv_change'", TextView.class);
    viewTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_empty_summary = Utils.findRequiredViewAsType(source, R.id.tv_empty_summary, "field 'tv_empty_summary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_summary, "field 'tv_add_summary' and method 'onClick'");
    target.tv_add_summary = Utils.castView(view, R.id.tv_add_summary, "field 'tv_add_summary'", TextView.class);
    viewTvAddSummary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The requested class decides the cast, so the layout must declare a RelativeLayout or a
    // subclass of it for this id, whatever the field's prefix suggests.
    target.ll_student_valuation = Utils.findRequiredViewAsType(source, R.id.ll_student_valuation, "field 'll_student_valuation'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any widget type is accepted for this id.
    target.view_student_gap = Utils.findRequiredView(source, R.id.view_student_gap, "field 'view_student_gap'");
    target.ll_valuation_summary = Utils.findRequiredViewAsType(source, R.id.ll_valuation_summary, "field 'll_valuation_summary'", RelativeLayout.class);
    target.ll_teacher_advise = Utils.findRequiredViewAsType(source, R.id.ll_teacher_advise, "field 'll_teacher_advise'", RelativeLayout.class);
    target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.civ_student = Utils.findRequiredViewAsType(source, R.id.civ_student, "field 'civ_student'", CircleImageView.class);
    target.ll_harvest_add = Utils.findRequiredViewAsType(source, R.id.ll_harvest_add, "field 'll_harvest_add'", LinearLayout.class);
    target.ll_major_add = Utils.findRequiredViewAsType(source, R.id.ll_major_add, "field 'll_major_add'", LinearLayout.class);
    target.ll_empathy_add = Utils.findRequiredViewAsType(source, R.id.ll_empathy_add, "field 'll_empathy_add'", LinearLayout.class);
    target.ll_listen_add = Utils.findRequiredViewAsType(source, R.id.ll_listen_add, "field 'll_listen_add'", LinearLayout.class);
    target.tv_student_val_content = Utils.findRequiredViewAsType(source, R.id.tv_student_val_content, "field 'tv_student_val_content'", TextView.class);
    target.civ_teacher = Utils.findRequiredViewAsType(source, R.id.civ_teacher, "field 'civ_teacher'", CircleImageView.class);
    target.tv_val_summary_content = Utils.findRequiredViewAsType(source, R.id.tv_val_summary_content, "field 'tv_val_summary_content'", TextView.class);
    target.tv_val_summary = Utils.findRequiredViewAsType(source, R.id.tv_val_summary, "field 'tv_val_summary'", TextView.class);
    target.tv_teacher_advise = Utils.findRequiredViewAsType(source, R.id.tv_teacher_advise, "field 'tv_teacher_advise'", TextView.class);
    target.civ_teacher_ad = Utils.findRequiredViewAsType(source, R.id.civ_teacher_ad, "field 'civ_teacher_ad'", CircleImageView.class);
    target.tv_advise_content = Utils.findRequiredViewAsType(source, R.id.tv_advise_content, "field 'tv_advise_content'", TextView.class);
    target.ll_summary_record = Utils.findRequiredViewAsType(source, R.id.ll_summary_record, "field 'll_summary_record'", LinearLayout.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    target.tv_empty_history = Utils.findRequiredViewAsType(source, R.id.tv_empty_history, "field 'tv_empty_history'", TextView.class);
    target.tv_student_doc = Utils.findRequiredViewAsType(source, R.id.tv_student_doc, "field 'tv_student_doc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tv_modify' and method 'onClick'");
    target.tv_modify = Utils.castView(view, R.id.tv_modify, "field 'tv_modify'", TextView.class);
    viewTvModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_case_content = Utils.findRequiredViewAsType(source, R.id.tv_case_content, "field 'tv_case_content'", TextView.class);
    target.rl_call = Utils.findRequiredViewAsType(source, R.id.rl_call, "field 'rl_call'", RelativeLayout.class);
    target.ll_record_root = Utils.findRequiredViewAsType(source, R.id.ll_record_root, "field 'll_record_root'", LinearLayout.class);
    // Only a listener is bound here and no field; the description names just the method, so a
    // missing id produces an error that mentions onClick.
    view = Utils.findRequiredView(source, R.id.fl_call, "method 'onClick'");
    viewFlCall = view;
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
    ConsultPersonalActivity target = this.target;
    // Copying target into a local and nulling the field first makes any later call fail fast,
    // while this call still has the activity available to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's hold on the view tree; any code that touches
    // these fields after unbind sees null.
    target.tv_student_name = null;
    target.iv_back = null;
    target.tv_call = null;
    target.civ_user = null;
    target.tv_info = null;
    target.iv_icon = null;
    target.tv_booking = null;
    target.tv_teacher_name = null;
    target.civ_consult_teacher = null;
    target.rl_order_info = null;
    target.tv_booking_time = null;
    target.tv_change = null;
    target.tv_cancel = null;
    target.tv_empty_summary = null;
    target.tv_add_summary = null;
    target.ll_student_valuation = null;
    target.view_student_gap = null;
    target.ll_valuation_summary = null;
    target.ll_teacher_advise = null;
    target.rl_empty_view = null;
    target.tv_record_time = null;
    target.civ_student = null;
    target.ll_harvest_add = null;
    target.ll_major_add = null;
    target.ll_empathy_add = null;
    target.ll_listen_add = null;
    target.tv_student_val_content = null;
    target.civ_teacher = null;
    target.tv_val_summary_content = null;
    target.tv_val_summary = null;
    target.tv_teacher_advise = null;
    target.civ_teacher_ad = null;
    target.tv_advise_content = null;
    target.ll_summary_record = null;
    target.srl_refresh = null;
    target.ll_history = null;
    target.tv_empty_history = null;
    target.tv_student_doc = null;
    target.tv_modify = null;
    target.tv_case_content = null;
    target.rl_call = null;
    target.ll_record_root = null;

    // Listeners are detached through this object's own copies, because the activity's fields were
    // nulled above; each copy is then nulled so that this binding no longer holds views either.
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
    viewTvModify.setOnClickListener(null);
    viewTvModify = null;
    // The fl_call listener is removed the same way, through the only reference kept for that view.
    viewFlCall.setOnClickListener(null);
    viewFlCall = null;
  }
}
