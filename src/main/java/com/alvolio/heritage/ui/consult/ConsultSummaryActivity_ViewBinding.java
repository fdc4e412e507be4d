/*
 * Binds ConsultSummaryActivity's fields to views in the source view and forwards their events to
 * it. The two text fields get TextWatchers that pass only onTextChanged to onContentTextChanged
 * and onAdviseTextChanged. Confirm and back get debouncing click listeners that both call the
 * activity's onClick. The views and watchers are kept in fields so that unbind can detach every
 * listener and clear every field.
 */
package com.alvolio.heritage.ui.consult;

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

public class ConsultSummaryActivity_ViewBinding implements Unbinder {
  private ConsultSummaryActivity target;

  /**
   * These hold the views that received listeners and the watchers themselves, because unbind needs
   * the same instances to remove them.
   */
  private View summaryView;
  private TextWatcher summaryWatcher;
  private View adviseView;
  private TextWatcher adviseWatcher;
  private View confirmView;
  private View backView;

  @UiThread
  public ConsultSummaryActivity_ViewBinding(final ConsultSummaryActivity target, View source) {
    this.target = target;

    View view;
    target.civ_user = Utils.findRequiredViewAsType(source, R.id.civ_user, "field 'civ_user'", CircleImageView.class);
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Each text field is looked up once, cast to EditText for the field, stored for unbind and
    // then given its watcher.
    view = Utils.findRequiredView(source, R.id.et_summary, "field 'et_summary' and method 'onContentTextChanged'");
    target.et_summary = Utils.castView(view, R.id.et_summary, "field 'et_summary'", EditText.class);
    this.summaryView = view;
    // Only onTextChanged forwards to the activity. beforeTextChanged and afterTextChanged do
    // nothing.
    summaryWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onContentTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(summaryWatcher);
    target.tv_summary_count = Utils.findRequiredViewAsType(source, R.id.tv_summary_count, "field 'tv_summary_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_advise, "field 'et_advise' and method 'onAdviseTextChanged'");
    target.et_advise = Utils.castView(view, R.id.et_advise, "field 'et_advise'", EditText.class);
    this.adviseView = view;
    adviseWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAdviseTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(adviseWatcher);
    target.tv_advise_count = Utils.findRequiredViewAsType(source, R.id.tv_advise_count, "field 'tv_advise_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    this.confirmView = view;
    // ButterKnife's debouncing listener wraps the activity's onClick. The activity applies its own
    // ClickFilter check on top of it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is bound only as a click target. The activity has no field for it, so only the
    // listener reference is kept.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    this.backView = view;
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
    ConsultSummaryActivity target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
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

    ((TextView) summaryView).removeTextChangedListener(summaryWatcher);
    summaryWatcher = null;
    summaryView = null;
    ((TextView) adviseView).removeTextChangedListener(adviseWatcher);
    adviseWatcher = null;
    adviseView = null;
    // Both click listeners are set to null, so taps after unbind do not reach onClick.
    confirmView.setOnClickListener(null);
    confirmView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
