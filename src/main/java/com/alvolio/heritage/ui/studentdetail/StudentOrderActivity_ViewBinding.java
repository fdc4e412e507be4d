/*
 * Binds StudentOrderActivity's ll_content field to its layout view on construction and clears it
 * on unbind; a second unbind throws IllegalStateException because target is already null.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class StudentOrderActivity_ViewBinding implements Unbinder {
  private StudentOrderActivity target;

  @UiThread
  public StudentOrderActivity_ViewBinding(StudentOrderActivity target, View source) {
    this.target = target;

    // Fails with an exception naming ll_content if the layout has no such LinearLayout.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
  }
}
