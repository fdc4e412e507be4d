/*
 * Wires GuardSummaryActivity's views and listeners. The constructor looks up each view in the
 * source layout, assigns it to the activity's field, and attaches watchers and click listeners
 * that forward to the activity's annotated handlers. unbind reverses all of this exactly once. The
 * views that carry listeners are also kept in fields here, because unbind needs them to detach the
 * same watcher and listener instances.
 */
package com.alvolio.heritage.ui.guard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;

public class GuardSummaryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null and relies on that to reject
     * a second call.
     */
    private GuardSummaryActivity target;

    private View summaryView;
    private TextWatcher summaryTextWatcher;
    private View adviseView;
    private TextWatcher adviseTextWatcher;
    private View confirmView;
    private View backView;

    @UiThread
    public GuardSummaryActivity_ViewBinding(final GuardSummaryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view is of
        // another class. A layout mismatch therefore fails at bind time instead of leaving a null
        // field.
        target.civ_user = Utils.findRequiredViewAsType(source, R.id.civ_user, "field 'civ_user'", CircleImageView.class);
        target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        // The description string names both the field and the handler, so a failed lookup reports
        // everything that depends on this view.
        view = Utils.findRequiredView(source, R.id.et_summary, "field 'et_summary' and method 'onContentTextChanged'");
        target.et_summary = Utils.castView(view, R.id.et_summary, "field 'et_summary'", EditText.class);
        summaryView = view;
        // Only onTextChanged forwards, matching the TEXT_CHANGED callback declared on
        // onContentTextChanged; the before and after callbacks do nothing.
        summaryTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onContentTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(summaryTextWatcher);
        target.tv_summary_count = Utils.findRequiredViewAsType(source, R.id.tv_summary_count, "field 'tv_summary_count'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_advise, "field 'et_advise' and method 'onAdviseTextChanged'");
        target.et_advise = Utils.castView(view, R.id.et_advise, "field 'et_advise'", EditText.class);
        adviseView = view;
        adviseTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onAdviseTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(adviseTextWatcher);
        target.tv_advise_count = Utils.findRequiredViewAsType(source, R.id.tv_advise_count, "field 'tv_advise_count'", TextView.class);
        // Confirm and back share the activity's onClick, which tells them apart by view id.
        // DebouncingOnClickListener filters clicks first, and the activity's own ClickFilter check
        // runs after it.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back view has no field in the activity. It is kept here only so unbind can clear its
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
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
        GuardSummaryActivity target = this.target;
        // A second unbind throws IllegalStateException, because the first one already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civ_user = null;
        target.tv_student_name = null;
        target.tv_time = null;
        target.et_summary = null;
        target.tv_summary_count = null;
        target.et_advise = null;
        target.tv_advise_count = null;
        target.tv_confirm = null;

        ((TextView) summaryView).removeTextChangedListener(summaryTextWatcher);
        // removeTextChangedListener matches by identity, so the watcher must be removed with the
        // same instance that was added before the reference is dropped.
        summaryTextWatcher = null;
        summaryView = null;
        ((TextView) adviseView).removeTextChangedListener(adviseTextWatcher);
        adviseTextWatcher = null;
        adviseView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
