/*
 * Connects ServiceEditActivity's view fields and handlers to the views under a given root, and
 * undoes that connection in unbind. The constructor looks up each id in source and writes the view
 * into the matching target field. For interactive views it also attaches a listener that forwards
 * to a target method: three views send clicks to target.onClick, and nine edit fields forward
 * onTextChanged to their own handlers. Each view that gets a listener, and each text watcher, is
 * also kept in a field of this binding so that unbind can detach exactly what was attached. The
 * constructor must run first, and unbind may run only once because it clears target and throws if
 * called again.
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


public class ServiceEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  private ServiceEditActivity target;

  /**
   * Kept so that unbind can remove the click listener without looking the view up again.
   */
  private View viewClassChoose;

  private View viewConfirm;

  private View viewWeek;

  /**
   * removeTextChangedListener needs the same instance that was added, so each watcher is held here
   * until unbind removes it.
   */
  private TextWatcher viewWeekTextWatcher;

  private View viewPoint;

  private TextWatcher viewPointTextWatcher;

  private View viewFollow;

  private TextWatcher viewFollowTextWatcher;

  private View viewServiceTarget;

  private TextWatcher viewServiceTargetTextWatcher;

  private View viewComplete;

  private TextWatcher viewCompleteTextWatcher;

  private View viewRemark;

  private TextWatcher viewRemarkTextWatcher;

  private View viewCalm;

  private TextWatcher viewCalmTextWatcher;

  private View viewComm;

  private TextWatcher viewCommTextWatcher;

  private View viewSummary;

  private TextWatcher viewSummaryTextWatcher;

  /**
   * fl_root has no field on the target and is bound only for its click handler, so this reference
   * exists only to clear that listener.
   */
  private View viewRoot;

  /**
   * Requires source to contain every id used below. findRequiredView and findRequiredViewAsType
   * fail when an id is absent, and the description string names the field or method involved. The
   * casts assume the layout's view types match, so et_week, for example, must be an EditText.
   */
  @UiThread
  public ServiceEditActivity_ViewBinding(final ServiceEditActivity target, View source) {
    this.target = target;

    View view;
    target.tv_class_tip = Utils.findRequiredViewAsType(source, R.id.tv_class_tip, "field 'tv_class_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_class_choose, "field 'tv_class_choose' and method 'onClick'");
    target.tv_class_choose = Utils.castView(view, R.id.tv_class_choose, "field 'tv_class_choose'", TextView.class);
    viewClassChoose = view;
    // The anonymous listener captures target, so the view holds a reference to the activity until
    // unbind clears it. tv_class_choose, tv_confirm and fl_root all call the same onClick, which
    // must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_week_tip = Utils.findRequiredViewAsType(source, R.id.tv_week_tip, "field 'tv_week_tip'", TextView.class);
    target.tv_point_tip = Utils.findRequiredViewAsType(source, R.id.tv_point_tip, "field 'tv_point_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_week, "field 'et_week' and method 'onweekTextChanged'");
    target.et_week = Utils.castView(view, R.id.et_week, "field 'et_week'", EditText.class);
    // The view is stored as a plain View. Adding and removing the watcher go through a TextView
    // cast, which holds because EditText extends TextView.
    viewWeek = view;
    // Only onTextChanged is forwarded, with its four arguments unchanged, while beforeTextChanged
    // and afterTextChanged stay empty. The same shape repeats for each edit field below.
    viewWeekTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onweekTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewWeekTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_point, "field 'et_point' and method 'onPointTextChanged'");
    target.et_point = Utils.castView(view, R.id.et_point, "field 'et_point'", EditText.class);
    viewPoint = view;
    viewPointTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewPointTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_follow, "field 'et_follow' and method 'onFollowTextChanged'");
    target.et_follow = Utils.castView(view, R.id.et_follow, "field 'et_follow'", EditText.class);
    viewFollow = view;
    viewFollowTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewFollowTextWatcher);
    // The field is et_service_target, but its handler is onTargetTextChanged, and the description
    // string records both names.
    view = Utils.findRequiredView(source, R.id.et_service_target, "field 'et_service_target' and method 'onTargetTextChanged'");
    target.et_service_target = Utils.castView(view, R.id.et_service_target, "field 'et_service_target'", EditText.class);
    viewServiceTarget = view;
    viewServiceTargetTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewServiceTargetTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_complete, "field 'et_complete' and method 'onCompleteTextChanged'");
    target.et_complete = Utils.castView(view, R.id.et_complete, "field 'et_complete'", EditText.class);
    viewComplete = view;
    viewCompleteTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewCompleteTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_remark, "field 'et_remark' and method 'onRemarkTextChanged'");
    target.et_remark = Utils.castView(view, R.id.et_remark, "field 'et_remark'", EditText.class);
    viewRemark = view;
    viewRemarkTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewRemarkTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_calm, "field 'et_calm' and method 'onCalmTextChanged'");
    target.et_calm = Utils.castView(view, R.id.et_calm, "field 'et_calm'", EditText.class);
    viewCalm = view;
    viewCalmTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewCalmTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_comm, "field 'et_comm' and method 'onCommTextChanged'");
    target.et_comm = Utils.castView(view, R.id.et_comm, "field 'et_comm'", EditText.class);
    viewComm = view;
    viewCommTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewCommTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_summary, "field 'et_summary' and method 'onSummaryTextChanged'");
    target.et_summary = Utils.castView(view, R.id.et_summary, "field 'et_summary'", EditText.class);
    viewSummary = view;
    viewSummaryTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewSummaryTextWatcher);
    // rv_pic is bound as a field only and gets no listener, so unbind just clears the field.
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_root, "method 'onClick'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceEditActivity target = this.target;
    // A second call is rejected here, before it would reach the view fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the remaining steps, so a repeat call is rejected even if a later
    // step throws.
    this.target = null;

    // Nulling the target's fields lets the activity drop its view references once the bindings are
    // cleared.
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

    // Detaching the listeners breaks the reference path from view to listener to target that the
    // anonymous classes created.
    viewClassChoose.setOnClickListener(null);
    viewClassChoose = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    ((TextView) viewWeek).removeTextChangedListener(viewWeekTextWatcher);
    // The watcher is removed before its field is nulled. Nulling it first would pass null to
    // removeTextChangedListener and leave the original watcher attached.
    viewWeekTextWatcher = null;
    viewWeek = null;
    ((TextView) viewPoint).removeTextChangedListener(viewPointTextWatcher);
    viewPointTextWatcher = null;
    viewPoint = null;
    ((TextView) viewFollow).removeTextChangedListener(viewFollowTextWatcher);
    viewFollowTextWatcher = null;
    viewFollow = null;
    ((TextView) viewServiceTarget).removeTextChangedListener(viewServiceTargetTextWatcher);
    viewServiceTargetTextWatcher = null;
    viewServiceTarget = null;
    ((TextView) viewComplete).removeTextChangedListener(viewCompleteTextWatcher);
    viewCompleteTextWatcher = null;
    viewComplete = null;
    ((TextView) viewRemark).removeTextChangedListener(viewRemarkTextWatcher);
    viewRemarkTextWatcher = null;
    viewRemark = null;
    ((TextView) viewCalm).removeTextChangedListener(viewCalmTextWatcher);
    viewCalmTextWatcher = null;
    viewCalm = null;
    ((TextView) viewComm).removeTextChangedListener(viewCommTextWatcher);
    viewCommTextWatcher = null;
    viewComm = null;
    ((TextView) viewSummary).removeTextChangedListener(viewSummaryTextWatcher);
    viewSummaryTextWatcher = null;
    viewSummary = null;
    // fl_root only had a click listener, so clearing that listener and this reference completes
    // the teardown.
    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}
