/*
 * Wires the poster screen's layout views into the fields of a ServicePostersActivity and routes
 * taps on three buttons to that activity's onClick. The constructor fills every view field and
 * attaches the click listeners. unbind reverses this: it nulls the same fields and detaches the
 * listeners. Each instance can be unbound only once; it keeps the activity and the three clicked
 * views in fields for exactly that purpose.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;

public class ServicePostersActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that it already
   * ran.
   */
  private ServicePostersActivity target;
  /**
   * The three tappable views are kept so unbind can remove their listeners later.
   */
  private View firstClickView;
  private View secondClickView;
  private View thirdClickView;

  /**
   * Every lookup searches the source view tree, so source must already hold the inflated layout
   * with all these ids when this runs.
   */
  @UiThread
  public ServicePostersActivity_ViewBinding(ServicePostersActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted string names the field in that error.
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tv_point_tip = Utils.findRequiredViewAsType(source, R.id.tv_point_tip, "field 'tv_point_tip'", TextView.class);
    // The view_* entries are fetched as plain View with no cast, so any view type with that id is
    // accepted.
    target.view_point = Utils.findRequiredView(source, R.id.view_point, "field 'view_point'");
    target.tv_remark_tip = Utils.findRequiredViewAsType(source, R.id.tv_remark_tip, "field 'tv_remark_tip'", TextView.class);
    target.tv_remark_follow = Utils.findRequiredViewAsType(source, R.id.tv_remark_follow, "field 'tv_remark_follow'", TextView.class);
    target.view_remark = Utils.findRequiredView(source, R.id.view_remark, "field 'view_remark'");
    target.tv_target_tip = Utils.findRequiredViewAsType(source, R.id.tv_target_tip, "field 'tv_target_tip'", TextView.class);
    target.tv_remark_target = Utils.findRequiredViewAsType(source, R.id.tv_remark_target, "field 'tv_remark_target'", TextView.class);
    target.view_target = Utils.findRequiredView(source, R.id.view_target, "field 'view_target'");
    target.tv_reach_tip = Utils.findRequiredViewAsType(source, R.id.tv_reach_tip, "field 'tv_reach_tip'", TextView.class);
    target.tv_remark_reach = Utils.findRequiredViewAsType(source, R.id.tv_remark_reach, "field 'tv_remark_reach'", TextView.class);
    target.view_reach = Utils.findRequiredView(source, R.id.view_reach, "field 'view_reach'");
    target.tv_practise_tip = Utils.findRequiredViewAsType(source, R.id.tv_practise_tip, "field 'tv_practise_tip'", TextView.class);
    target.tv_remark_practise = Utils.findRequiredViewAsType(source, R.id.tv_remark_practise, "field 'tv_remark_practise'", TextView.class);
    target.view_practise = Utils.findRequiredView(source, R.id.view_practise, "field 'view_practise'");
    target.tv_calm_tip = Utils.findRequiredViewAsType(source, R.id.tv_calm_tip, "field 'tv_calm_tip'", TextView.class);
    target.tv_calm = Utils.findRequiredViewAsType(source, R.id.tv_calm, "field 'tv_calm'", TextView.class);
    target.view_calm = Utils.findRequiredView(source, R.id.view_calm, "field 'view_calm'");
    target.tv_commun_tip = Utils.findRequiredViewAsType(source, R.id.tv_commun_tip, "field 'tv_commun_tip'", TextView.class);
    target.tv_communication = Utils.findRequiredViewAsType(source, R.id.tv_communication, "field 'tv_communication'", TextView.class);
    target.view_commun = Utils.findRequiredView(source, R.id.view_commun, "field 'view_commun'");
    target.tv_summary_tip = Utils.findRequiredViewAsType(source, R.id.tv_summary_tip, "field 'tv_summary_tip'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.view_summary = Utils.findRequiredView(source, R.id.view_summary, "field 'view_summary'");
    target.civ_user_head = Utils.findRequiredViewAsType(source, R.id.civ_user_head, "field 'civ_user_head'", CircleImageView.class);
    target.civ_coach = Utils.findRequiredViewAsType(source, R.id.civ_coach, "field 'civ_coach'", CircleImageView.class);
    target.tv_coach_name = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'tv_coach_name'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
    // The save, share and wx buttons all call the same target.onClick, so the activity has to tell
    // them apart by v.getId().
    firstClickView = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    // Butter Knife's debouncing listener drops a repeated click that arrives right after one it
    // just handled, so a double tap triggers onClick once.
    firstClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    secondClickView = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    secondClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    thirdClickView = Utils.findRequiredView(source, R.id.iv_wx, "method 'onClick'");
    thirdClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Called once, when the activity no longer needs its views, so that it stops holding references
   * to them.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServicePostersActivity target = this.target;
    // A second call throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so any later call hits the check above even though the body
    // below is still running.
    this.target = null;

    target.tv_point = null;
    target.tv_point_tip = null;
    target.view_point = null;
    target.tv_remark_tip = null;
    target.tv_remark_follow = null;
    target.view_remark = null;
    target.tv_target_tip = null;
    target.tv_remark_target = null;
    target.view_target = null;
    target.tv_reach_tip = null;
    target.tv_remark_reach = null;
    target.view_reach = null;
    target.tv_practise_tip = null;
    target.tv_remark_practise = null;
    target.view_practise = null;
    target.tv_calm_tip = null;
    target.tv_calm = null;
    target.view_calm = null;
    target.tv_commun_tip = null;
    target.tv_communication = null;
    target.view_commun = null;
    target.tv_summary_tip = null;
    target.tv_summary = null;
    target.view_summary = null;
    target.civ_user_head = null;
    target.civ_coach = null;
    target.tv_coach_name = null;
    target.tv_user_name = null;
    target.tv_tip = null;
    target.sv_content = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
  }
}
