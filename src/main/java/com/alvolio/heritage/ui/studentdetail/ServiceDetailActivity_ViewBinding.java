/*
 * Connects ServiceDetailActivity's annotated view fields to the inflated layout. The constructor
 * looks up each id under the source view, checks the view's type and stores it in the matching
 * field, and unbind releases them. The binding holds the activity in target until unbind runs, and
 * unbind may run only once; a second call throws.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;

/**
 * Implements Unbinder so the owner can release every bound view in one call.
 */
public class ServiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound; unbind sets it to null, and a repeated call is detected
   * from that.
   */
  private ServiceDetailActivity target;

  @UiThread
  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target, View source) {
    this.target = target;

    // The layout id iv_user_head goes to the field civ_user_head, so ids and field names need not
    // match.
    target.civ_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'civ_user_head'", CircleImageView.class);
    target.tv_coach_name = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'tv_coach_name'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_class_choose = Utils.findRequiredViewAsType(source, R.id.tv_class_choose, "field 'tv_class_choose'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
    target.tv_remark_follow = Utils.findRequiredViewAsType(source, R.id.tv_remark_follow, "field 'tv_remark_follow'", TextView.class);
    target.tv_remark_target = Utils.findRequiredViewAsType(source, R.id.tv_remark_target, "field 'tv_remark_target'", TextView.class);
    target.tv_remark_reach = Utils.findRequiredViewAsType(source, R.id.tv_remark_reach, "field 'tv_remark_reach'", TextView.class);
    target.tv_remark_class = Utils.findRequiredViewAsType(source, R.id.tv_remark_class, "field 'tv_remark_class'", TextView.class);
    target.tv_remark_calm = Utils.findRequiredViewAsType(source, R.id.tv_remark_calm, "field 'tv_remark_calm'", TextView.class);
    target.tv_remark_communicate = Utils.findRequiredViewAsType(source, R.id.tv_remark_communicate, "field 'tv_remark_communicate'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.ll_my_create = Utils.findRequiredViewAsType(source, R.id.ll_my_create, "field 'll_my_create'", LinearLayout.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    // The picture grid is bound as a plain RecyclerView; the activity sets its layout manager and
    // adapter itself.
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.tv_empty_pic = Utils.findRequiredViewAsType(source, R.id.tv_empty_pic, "field 'tv_empty_pic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailActivity target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer holds the activity.
    this.target = null;

    // Nulling each field drops the activity's references to its views; code that runs in the
    // activity after this must not touch these fields.
    target.civ_user_head = null;
    target.tv_coach_name = null;
    target.tv_tip = null;
    target.tv_class_choose = null;
    target.tv_week = null;
    target.tv_point = null;
    target.tv_remark_follow = null;
    target.tv_remark_target = null;
    target.tv_remark_reach = null;
    target.tv_remark_class = null;
    target.tv_remark_calm = null;
    target.tv_remark_communicate = null;
    target.tv_summary = null;
    target.ll_my_create = null;
    target.tv_edit = null;
    target.tv_share = null;
    target.rv_pic = null;
    target.tv_empty_pic = null;
  }
}
