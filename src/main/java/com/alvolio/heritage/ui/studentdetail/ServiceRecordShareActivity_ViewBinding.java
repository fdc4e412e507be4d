/*
 * Connects a ServiceRecordShareActivity to its inflated layout. The constructor looks up each
 * required view under source by id, casts it and stores it in the activity's fields, and wires
 * nine views to the activity's single onClick, keeping those nine in fields here as well. unbind
 * reverses this: it clears every field the constructor set on the activity and detaches the nine
 * listeners. The binding holds the activity between the two calls, and unbind may run only once.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

/**
 * Binds the share screen's rows by id; the eight check boxes and the share button go to onClick.
 */
public class ServiceRecordShareActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as spent.
   */
  private ServiceRecordShareActivity target;
  /**
   * Clickable views are kept here as plain View, apart from the activity's typed fields, so unbind
   * can still reach them to remove their listeners after it has nulled those fields.
   */
  private View view_cb_point_select;
  private View view_cb_remark_select;
  private View view_cb_target_select;
  private View view_cb_reach_select;
  private View view_cb_practise_tip_select;
  private View view_cb_calm_select;
  private View view_cb_commun_select;
  private View view_cb_summary_select;
  private View view_rl_share;

  /**
   * Annotated for the main thread because it reads and changes views; source is the root that
   * holds every id looked up below.
   */
  @UiThread
  public ServiceRecordShareActivity_ViewBinding(final ServiceRecordShareActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, holding the found view through the lookup, the cast, saving
    // it for unbind and attaching the listener.
    View view;
    // findRequiredViewAsType throws when the id is missing under source or the view has another
    // type, and the quoted text names the field in that error, so a layout change fails here at
    // once rather than later through a null field.
    target.rl_point = Utils.findRequiredViewAsType(source, R.id.rl_point, "field 'rl_point'", RelativeLayout.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tv_point_extend = Utils.findRequiredViewAsType(source, R.id.tv_point_extend, "field 'tv_point_extend'", TextView.class);
    // Clickable views are found untyped first, so one reference can go both to the typed field and
    // to view_cb_point_select.
    view = Utils.findRequiredView(source, R.id.cb_point_select, "field 'cb_point_select' and method 'onClick'");
    target.cb_point_select = Utils.castView(view, R.id.cb_point_select, "field 'cb_point_select'", CheckBox.class);
    view_cb_point_select = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable step posted by the last accepted click, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, which is how the one onClick can tell the nine sources
        // apart.
        target.onClick(p0);
      }
    });
    target.view_point = Utils.findRequiredViewAsType(source, R.id.view_point, "field 'view_point'", View.class);
    target.rl_remark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rl_remark'", RelativeLayout.class);
    target.tv_remark_follow = Utils.findRequiredViewAsType(source, R.id.tv_remark_follow, "field 'tv_remark_follow'", TextView.class);
    target.tv_remark_extend = Utils.findRequiredViewAsType(source, R.id.tv_remark_extend, "field 'tv_remark_extend'", TextView.class);
    // The remark row repeats the point row's pattern: row, two texts, a clickable check box, then
    // a plain view.
    view = Utils.findRequiredView(source, R.id.cb_remark_select, "field 'cb_remark_select' and method 'onClick'");
    target.cb_remark_select = Utils.castView(view, R.id.cb_remark_select, "field 'cb_remark_select'", CheckBox.class);
    view_cb_remark_select = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_remark = Utils.findRequiredViewAsType(source, R.id.view_remark, "field 'view_remark'", View.class);
    target.rl_target = Utils.findRequiredViewAsType(source, R.id.rl_target, "field 'rl_target'", RelativeLayout.class);
    target.tv_target_extend = Utils.findRequiredViewAsType(source, R.id.tv_target_extend, "field 'tv_target_extend'", TextView.class);
    target.tv_remark_target = Utils.findRequiredViewAsType(source, R.id.tv_remark_target, "field 'tv_remark_target'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_target_select, "field 'cb_target_select' and method 'onClick'");
    target.cb_target_select = Utils.castView(view, R.id.cb_target_select, "field 'cb_target_select'", CheckBox.class);
    view_cb_target_select = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_target = Utils.findRequiredViewAsType(source, R.id.view_target, "field 'view_target'", View.class);
    target.rl_reach = Utils.findRequiredViewAsType(source, R.id.rl_reach, "field 'rl_reach'", RelativeLayout.class);
    target.tv_reach_extend = Utils.findRequiredViewAsType(source, R.id.tv_reach_extend, "field 'tv_reach_extend'", TextView.class);
    target.tv_remark_reach = Utils.findRequiredViewAsType(source, R.id.tv_remark_reach, "field 'tv_remark_reach'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_reach_select, "field 'cb_reach_select' and method 'onClick'");
    target.cb_reach_select = Utils.castView(view, R.id.cb_reach_select, "field 'cb_reach_select'", CheckBox.class);
    view_cb_reach_select = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_reach = Utils.findRequiredViewAsType(source, R.id.view_reach, "field 'view_reach'", View.class);
    target.rl_practise = Utils.findRequiredViewAsType(source, R.id.rl_practise, "field 'rl_practise'", RelativeLayout.class);
    target.tv_practise_extend = Utils.findRequiredViewAsType(source, R.id.tv_practise_extend, "field 'tv_practise_extend'", TextView.class);
    target.tv_remark_practise = Utils.findRequiredViewAsType(source, R.id.tv_remark_practise, "field 'tv_remark_practise'", TextView.class);
    // This row's check box is cb_practise_tip_select, unlike the other rows' cb_..._select names;
    // the layout id and the field must keep this spelling.
    view = Utils.findRequiredView(source, R.id.cb_practise_tip_select, "field 'cb_practise_tip_select' and method 'onClick'");
    target.cb_practise_tip_select = Utils.castView(view, R.id.cb_practise_tip_select, "field 'cb_practise_tip_select'", CheckBox.class);
    view_cb_practise_tip_select = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_practise = Utils.findRequiredViewAsType(source, R.id.view_practise, "field 'view_practise'", View.class);
    target.rl_calm = Utils.findRequiredViewAsType(source, R.id.rl_calm, "field 'rl_calm'", RelativeLayout.class);
    target.tv_calm = Utils.findRequiredViewAsType(source, R.id.tv_calm, "field 'tv_calm'", TextView.class);
    target.tv_calm_extend = Utils.findRequiredViewAsType(source, R.id.tv_calm_extend, "field 'tv_calm_extend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_calm_select, "field 'cb_calm_select' and method 'onClick'");
    target.cb_calm_select = Utils.castView(view, R.id.cb_calm_select, "field 'cb_calm_select'", CheckBox.class);
    view_cb_calm_select = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_calm = Utils.findRequiredViewAsType(source, R.id.view_calm, "field 'view_calm'", View.class);
    target.rl_commun = Utils.findRequiredViewAsType(source, R.id.rl_commun, "field 'rl_commun'", RelativeLayout.class);
    target.tv_communication = Utils.findRequiredViewAsType(source, R.id.tv_communication, "field 'tv_communication'", TextView.class);
    target.tv_commun_extend = Utils.findRequiredViewAsType(source, R.id.tv_commun_extend, "field 'tv_commun_extend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_commun_select, "field 'cb_commun_select' and method 'onClick'");
    target.cb_commun_select = Utils.castView(view, R.id.cb_commun_select, "field 'cb_commun_select'", CheckBox.class);
    view_cb_commun_select = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_commun = Utils.findRequiredViewAsType(source, R.id.view_commun, "field 'view_commun'", View.class);
    // The summary row has no plain view after its check box, unlike the seven rows above it.
    target.rl_summary = Utils.findRequiredViewAsType(source, R.id.rl_summary, "field 'rl_summary'", RelativeLayout.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.tv_summary_extend = Utils.findRequiredViewAsType(source, R.id.tv_summary_extend, "field 'tv_summary_extend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_summary_select, "field 'cb_summary_select' and method 'onClick'");
    target.cb_summary_select = Utils.castView(view, R.id.cb_summary_select, "field 'cb_summary_select'", CheckBox.class);
    view_cb_summary_select = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_share is the only clickable view that is not a check box; it is bound last and goes to
    // the same onClick.
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
    target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    view_rl_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and clearing this.target first means a second call finds null and
    // throws instead of running twice.
    ServiceRecordShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any use of these fields by the activity fails with a NullPointerException
    // instead of reaching the old views.
    target.rl_point = null;
    target.tv_point = null;
    target.tv_point_extend = null;
    target.cb_point_select = null;
    target.view_point = null;
    target.rl_remark = null;
    target.tv_remark_follow = null;
    target.tv_remark_extend = null;
    target.cb_remark_select = null;
    target.view_remark = null;
    target.rl_target = null;
    target.tv_target_extend = null;
    target.tv_remark_target = null;
    target.cb_target_select = null;
    target.view_target = null;
    target.rl_reach = null;
    target.tv_reach_extend = null;
    target.tv_remark_reach = null;
    target.cb_reach_select = null;
    target.view_reach = null;
    target.rl_practise = null;
    target.tv_practise_extend = null;
    target.tv_remark_practise = null;
    target.cb_practise_tip_select = null;
    target.view_practise = null;
    target.rl_calm = null;
    target.tv_calm = null;
    target.tv_calm_extend = null;
    target.cb_calm_select = null;
    target.view_calm = null;
    target.rl_commun = null;
    target.tv_communication = null;
    target.tv_commun_extend = null;
    target.cb_commun_select = null;
    target.view_commun = null;
    target.rl_summary = null;
    target.tv_summary = null;
    target.tv_summary_extend = null;
    target.cb_summary_select = null;
    target.rl_share = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable; the saved View fields are needed because the activity's typed fields are already
    // null.
    view_cb_point_select.setOnClickListener(null);
    view_cb_point_select = null;
    view_cb_remark_select.setOnClickListener(null);
    view_cb_remark_select = null;
    view_cb_target_select.setOnClickListener(null);
    view_cb_target_select = null;
    view_cb_reach_select.setOnClickListener(null);
    view_cb_reach_select = null;
    view_cb_practise_tip_select.setOnClickListener(null);
    view_cb_practise_tip_select = null;
    view_cb_calm_select.setOnClickListener(null);
    view_cb_calm_select = null;
    view_cb_commun_select.setOnClickListener(null);
    view_cb_commun_select = null;
    view_cb_summary_select.setOnClickListener(null);
    view_cb_summary_select = null;
    view_rl_share.setOnClickListener(null);
    view_rl_share = null;
  }
}
