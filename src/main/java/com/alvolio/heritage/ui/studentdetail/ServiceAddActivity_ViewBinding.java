/*
 * Connects the views of a ServiceAddActivity's layout to that activity's fields and handlers, and
 * disconnects them again. The constructor looks up each required view in the source view and
 * stores it on the target. For nine edit fields it attaches a TextWatcher that forwards only
 * onTextChanged to a matching target method, and three clickable views forward to target.onClick.
 * The binding keeps its own reference to every view that got a listener, together with each
 * watcher, because unbind needs exactly those objects to detach them. unbind is meant to be called
 * once; the nulled target makes a second call throw.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class ServiceAddActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value here marks the bindings
   * as released.
   */
  private ServiceAddActivity target;

  /**
   * The views that get listeners are kept here as well as on the activity's own fields, because
   * unbind nulls those fields before it detaches the listeners and would otherwise have no handle
   * left.
   */
  private View classChooseView;
  private View confirmView;
  private View weekView;
  /**
   * Held so that unbind can pass this exact instance to removeTextChangedListener, which only
   * removes a watcher that is the same object that was added.
   */
  private TextWatcher weekTextWatcher;
  private View pointView;
  private TextWatcher pointTextWatcher;
  private View followView;
  private TextWatcher followTextWatcher;
  private View serviceTargetView;
  private TextWatcher serviceTargetTextWatcher;
  private View completeView;
  private TextWatcher completeTextWatcher;
  private View remarkView;
  private TextWatcher remarkTextWatcher;
  private View calmView;
  private TextWatcher calmTextWatcher;
  private View commView;
  private TextWatcher commTextWatcher;
  private View summaryView;
  private TextWatcher summaryTextWatcher;
  /**
   * iv_back has no field on the activity, so this is the only reference the binding has for
   * clearing its click listener.
   */
  private View backView;

  /**
   * Must run on the main thread. Views are bound in layout order, and a missing or wrongly typed
   * view makes the ButterKnife lookup throw IllegalStateException with the quoted description.
   * When that happens, the views before it are already assigned and wired.
   */
  @UiThread
  public ServiceAddActivity_ViewBinding(ServiceAddActivity target, View source) {
    this.target = target;

    View view;
    target.tv_class_tip = Utils.findRequiredViewAsType(source, R.id.tv_class_tip, "field 'tv_class_tip'", TextView.class);
    // tv_class_choose is both stored on the activity and clickable, so it is looked up untyped
    // once and then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_class_choose, "field 'tv_class_choose' and method 'onClick'");
    target.tv_class_choose = Utils.castView(view, R.id.tv_class_choose, "field 'tv_class_choose'", TextView.class);
    classChooseView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicking after the previous one. That gate is shared by all such listeners, so two taps on
    // different bound views within that window also count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three click bindings call the same onClick, which has to tell the views apart by the
        // id of v.
        target.onClick(v);
      }
    });
    target.tv_week_tip = Utils.findRequiredViewAsType(source, R.id.tv_week_tip, "field 'tv_week_tip'", TextView.class);
    target.tv_point_tip = Utils.findRequiredViewAsType(source, R.id.tv_point_tip, "field 'tv_point_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_week, "field 'et_week' and method 'onweekTextChanged'");
    target.et_week = Utils.castView(view, R.id.et_week, "field 'et_week'", EditText.class);
    weekView = view;
    // Only onTextChanged is forwarded, with its arguments unchanged. beforeTextChanged and
    // afterTextChanged are empty, so the activity is told about each edit after the text has
    // changed but never receives the Editable.
    weekTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The anonymous class captures the constructor's target parameter, not the field. Nulling
        // the field in unbind therefore does not stop these calls; removing the watcher is what
        // stops them.
        target.onweekTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(weekTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_point, "field 'et_point' and method 'onPointTextChanged'");
    target.et_point = Utils.castView(view, R.id.et_point, "field 'et_point'", EditText.class);
    pointView = view;
    pointTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPointTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(pointTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_follow, "field 'et_follow' and method 'onFollowTextChanged'");
    target.et_follow = Utils.castView(view, R.id.et_follow, "field 'et_follow'", EditText.class);
    followView = view;
    followTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onFollowTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(followTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_service_target, "field 'et_service_target' and method 'onTargetTextChanged'");
    target.et_service_target = Utils.castView(view, R.id.et_service_target, "field 'et_service_target'", EditText.class);
    serviceTargetView = view;
    serviceTargetTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTargetTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(serviceTargetTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_complete, "field 'et_complete' and method 'onCompleteTextChanged'");
    target.et_complete = Utils.castView(view, R.id.et_complete, "field 'et_complete'", EditText.class);
    completeView = view;
    completeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCompleteTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(completeTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_remark, "field 'et_remark' and method 'onRemarkTextChanged'");
    target.et_remark = Utils.castView(view, R.id.et_remark, "field 'et_remark'", EditText.class);
    remarkView = view;
    remarkTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onRemarkTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(remarkTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_calm, "field 'et_calm' and method 'onCalmTextChanged'");
    target.et_calm = Utils.castView(view, R.id.et_calm, "field 'et_calm'", EditText.class);
    calmView = view;
    calmTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCalmTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(calmTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_comm, "field 'et_comm' and method 'onCommTextChanged'");
    target.et_comm = Utils.castView(view, R.id.et_comm, "field 'et_comm'", EditText.class);
    commView = view;
    commTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCommTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(commTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_summary, "field 'et_summary' and method 'onSummaryTextChanged'");
    target.et_summary = Utils.castView(view, R.id.et_summary, "field 'et_summary'", EditText.class);
    summaryView = view;
    summaryTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onSummaryTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(summaryTextWatcher);
    // rv_pic only gets its field assigned, with no listener, so unbind only has to null it.
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    // The description names only the method, because iv_back is bound for its click and is
    // assigned to no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up. The target is read and nulled before any other
   * step, so a second call finds null and throws instead of repeating the work.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServiceAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops the activity's references to its views. The views that
    // carry listeners are still reachable through this object's own fields, which is what the
    // steps below depend on.
    target.tv_class_tip = null;
    target.tv_class_choose = null;
    target.tv_week_tip = null;
    target.tv_point_tip = null;
    target.tv_confirm = null;
    target.et_week = null;
    target.et_point = null;
    target.et_follow = null;
    target.et_service_target = null;
    target.et_complete = null;
    target.et_remark = null;
    target.et_calm = null;
    target.et_comm = null;
    target.et_summary = null;
    target.rv_pic = null;

    // Each listener captures the activity, so leaving listeners on views that outlive the binding
    // would keep routing clicks and edits into it.
    classChooseView.setOnClickListener(null);
    classChooseView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    ((TextView) weekView).removeTextChangedListener(weekTextWatcher);
    // The watcher is nulled only after removal, since removal needs the same instance that was
    // added.
    weekTextWatcher = null;
    weekView = null;
    ((TextView) pointView).removeTextChangedListener(pointTextWatcher);
    pointTextWatcher = null;
    pointView = null;
    ((TextView) followView).removeTextChangedListener(followTextWatcher);
    followTextWatcher = null;
    followView = null;
    ((TextView) serviceTargetView).removeTextChangedListener(serviceTargetTextWatcher);
    serviceTargetTextWatcher = null;
    serviceTargetView = null;
    ((TextView) completeView).removeTextChangedListener(completeTextWatcher);
    completeTextWatcher = null;
    completeView = null;
    ((TextView) remarkView).removeTextChangedListener(remarkTextWatcher);
    remarkTextWatcher = null;
    remarkView = null;
    ((TextView) calmView).removeTextChangedListener(calmTextWatcher);
    calmTextWatcher = null;
    calmView = null;
    ((TextView) commView).removeTextChangedListener(commTextWatcher);
    commTextWatcher = null;
    commView = null;
    ((TextView) summaryView).removeTextChangedListener(summaryTextWatcher);
    summaryTextWatcher = null;
    summaryView = null;

    // backView is detached last; iv_back had no activity field to clear above.
    backView.setOnClickListener(null);
    backView = null;
  }
}
