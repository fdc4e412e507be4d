/*
 * Looks up the six views of LessonReplyActivity in a source view and stores them in the activity's
 * fields, and unbind() sets those fields back to null. Binding happens once, in the constructor,
 * and unbind() may be called only once afterwards.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class LessonReplyActivity_ViewBinding implements Unbinder {
    private LessonReplyActivity target;

    @UiThread
    public LessonReplyActivity_ViewBinding(LessonReplyActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has
        // another type, and the quoted field name is used in that error message.
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);

        target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
        target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
        target.iv_func = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'iv_func'", ImageView.class);
        target.ll_tv_change = Utils.findRequiredViewAsType(source, R.id.ll_tv_change, "field 'll_tv_change'", LinearLayout.class);
        target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonReplyActivity target = this.target;
        // A second unbind() call finds target already null and throws, so each binding may be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The views are nulled so the activity no longer holds them after unbinding.
        target.rv_content = null;

        target.ll_input = null;
        target.et_input = null;
        target.iv_func = null;
        target.ll_tv_change = null;
        target.btn_send = null;
    }
}
