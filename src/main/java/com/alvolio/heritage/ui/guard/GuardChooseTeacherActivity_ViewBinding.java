/*
 * Binds three views of GuardChooseTeacherActivity from a root view by id: the recycler view, the
 * confirm text and the back image. Each lookup is required and typed, with the field name passed
 * for error text. unbind nulls those fields and this binding's reference to the activity.
 */
package com.alvolio.heritage.ui.guard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class GuardChooseTeacherActivity_ViewBinding implements Unbinder {
  private GuardChooseTeacherActivity target;

  @UiThread
  public GuardChooseTeacherActivity_ViewBinding(GuardChooseTeacherActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardChooseTeacherActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.tv_confirm = null;
    target.iv_back = null;
  }
}
