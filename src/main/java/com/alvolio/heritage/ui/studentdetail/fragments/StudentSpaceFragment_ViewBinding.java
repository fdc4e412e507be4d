/*
 * Assigns StudentSpaceFragment's list and refresh layout from the source view by id, and unbind
 * sets both fields back to null. The target reference is cleared on the first unbind, so calling
 * it again throws IllegalStateException.
 */
package com.alvolio.heritage.ui.studentdetail.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class StudentSpaceFragment_ViewBinding implements Unbinder {
  private StudentSpaceFragment target;

  @UiThread public StudentSpaceFragment_ViewBinding(StudentSpaceFragment target, View source) {
    this.target = target;

    // Each lookup names its field in the error reported when the id is absent or the view has
    // another type.
    target.recycle_content = Utils.findRequiredViewAsType(source, R.id.recycle_content, "field 'recycle_content'", RecyclerView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
  }

  @CallSuper @Override public void unbind() {
    StudentSpaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_content = null;
    target.srl_refresh = null;
  }
}
