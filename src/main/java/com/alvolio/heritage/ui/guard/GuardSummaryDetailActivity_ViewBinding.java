/*
 * Assigns every view that GuardSummaryDetailActivity uses from its layout, and clears those
 * assignments in unbind. It attaches no listeners, so unbind only nulls fields; the activity sets
 * the back button's listener itself.
 */
package com.alvolio.heritage.ui.guard;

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

public class GuardSummaryDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where setting it to null makes any second unbind throw
     * IllegalStateException.
     */
    private GuardSummaryDetailActivity target;

    @UiThread
    public GuardSummaryDetailActivity_ViewBinding(GuardSummaryDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the inflated layout or the view is of
        // another class. A mismatched layout therefore fails during binding rather than as a null
        // field later in showConsultData.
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
        // iv_back is bound only as a field; its click listener is attached by the activity's
        // initViews, so nothing here has to detach it.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuardSummaryDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All sixteen fields assigned in the constructor are set back to null. No listener cleanup
        // follows, because none was added.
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
