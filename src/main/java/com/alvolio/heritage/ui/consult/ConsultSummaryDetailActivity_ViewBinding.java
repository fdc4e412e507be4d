/*
 * Connects the summary screen's view fields to its layout and releases them again. The constructor
 * looks up each id in the given root view and stores the typed view in the activity's matching
 * field. unbind clears those same fields and drops its reference to the activity, and it may run
 * only once.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;

public class ConsultSummaryDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ConsultSummaryDetailActivity target;

  @UiThread
  public ConsultSummaryDetailActivity_ViewBinding(ConsultSummaryDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted field text goes into that error message.
    target.civ_user = Utils.findRequiredViewAsType(source, R.id.civ_user, "field 'civ_user'", CircleImageView.class);
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rl_student_val = Utils.findRequiredViewAsType(source, R.id.rl_student_val, "field 'rl_student_val'", RelativeLayout.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.ll_harvest_add = Utils.findRequiredViewAsType(source, R.id.ll_harvest_add, "field 'll_harvest_add'", LinearLayout.class);
    target.ll_major_add = Utils.findRequiredViewAsType(source, R.id.ll_major_add, "field 'll_major_add'", LinearLayout.class);
    target.ll_empathy_add = Utils.findRequiredViewAsType(source, R.id.ll_empathy_add, "field 'll_empathy_add'", LinearLayout.class);
    target.ll_listen_add = Utils.findRequiredViewAsType(source, R.id.ll_listen_add, "field 'll_listen_add'", LinearLayout.class);
    target.tv_val_summary_content = Utils.findRequiredViewAsType(source, R.id.tv_val_summary_content, "field 'tv_val_summary_content'", TextView.class);
    target.civ_teacher_user = Utils.findRequiredViewAsType(source, R.id.civ_teacher_user, "field 'civ_teacher_user'", CircleImageView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_teacher_time = Utils.findRequiredViewAsType(source, R.id.tv_teacher_time, "field 'tv_teacher_time'", TextView.class);
    target.tv_teacher_summary_content = Utils.findRequiredViewAsType(source, R.id.tv_teacher_summary_content, "field 'tv_teacher_summary_content'", TextView.class);
    target.tv_advise_content = Utils.findRequiredViewAsType(source, R.id.tv_advise_content, "field 'tv_advise_content'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultSummaryDetailActivity target = this.target;
    // A second unbind finds target null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no references to its views.
    target.civ_user = null;
    target.tv_student_name = null;
    target.tv_time = null;
    target.rl_student_val = null;
    target.ll_top = null;
    target.ll_harvest_add = null;
    target.ll_major_add = null;
    target.ll_empathy_add = null;
    target.ll_listen_add = null;
    target.tv_val_summary_content = null;
    target.civ_teacher_user = null;
    target.tv_teacher_name = null;
    target.tv_teacher_time = null;
    target.tv_teacher_summary_content = null;
    target.tv_advise_content = null;
    target.iv_back = null;
  }
}
