/*
 * Butter Knife binding for StudentProgressActivity: the constructor looks up the four annotated
 * views into the activity's fields and sends clicks on the back, filter and clear views to its
 * onClick, and unbind undoes both.
 */
package com.alvolio.heritage.ui.teaching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class StudentProgressActivity_ViewBinding implements Unbinder {
    private StudentProgressActivity target;

    private View viewBack;
    private View viewFilter;
    private View viewClear;

    @UiThread
    public StudentProgressActivity_ViewBinding(final StudentProgressActivity target, View source) {
        this.target = target;

        View view;
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
        target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
        target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
        target.ll_chose_content = Utils.findRequiredViewAsType(source, R.id.ll_chose_content, "field 'll_chose_content'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        // Butter Knife's debouncing listener lets one click through and ignores further clicks on
        // bound views until it re-enables itself on the main thread; the activity's ClickFilter
        // check runs on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
        viewFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
        viewClear = view;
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
        StudentProgressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_content = null;
        target.rl_head = null;
        target.ll_choose = null;
        target.ll_chose_content = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewFilter.setOnClickListener(null);
        viewFilter = null;
        viewClear.setOnClickListener(null);
        viewClear = null;
    }
}
