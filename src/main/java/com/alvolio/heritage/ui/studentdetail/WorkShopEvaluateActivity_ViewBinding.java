/*
 * Binds WorkShopEvaluateActivity's tv_evaluate field to the TextView with that id inside the given
 * view; findRequiredViewAsType fails if the view is missing. unbind nulls the field and the stored
 * activity, so a second unbind throws IllegalStateException.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class WorkShopEvaluateActivity_ViewBinding implements Unbinder {
  private WorkShopEvaluateActivity activity;

  @UiThread
  public WorkShopEvaluateActivity_ViewBinding(WorkShopEvaluateActivity activity, View view) {
    this.activity = activity;

    activity.tv_evaluate = Utils.findRequiredViewAsType(view, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkShopEvaluateActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.tv_evaluate = null;
  }
}
