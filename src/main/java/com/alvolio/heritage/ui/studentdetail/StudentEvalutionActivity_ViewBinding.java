/*
 * Binds StudentEvalutionActivity's refresh layout and recycler view from the inflated layout, and
 * clears them again in unbind. The constructor looks both views up by id, and
 * findRequiredViewAsType throws if either is missing or has the wrong type.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;

public class StudentEvalutionActivity_ViewBinding implements Unbinder {
  private StudentEvalutionActivity target;

  @UiThread
  public StudentEvalutionActivity_ViewBinding(StudentEvalutionActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentEvalutionActivity target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.refreshLayout = null;
    target.rv_content = null;
  }
}
