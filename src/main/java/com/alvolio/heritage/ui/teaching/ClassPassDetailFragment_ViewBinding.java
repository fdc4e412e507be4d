/*
 * Assigns the fragment's recycler view and empty-view fields from a root view by id, throwing
 * through ButterKnife's Utils if either is missing, and nulls both fields again in unbind.
 */
package com.alvolio.heritage.ui.teaching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class ClassPassDetailFragment_ViewBinding implements Unbinder {
  private ClassPassDetailFragment target;

  @UiThread
  public ClassPassDetailFragment_ViewBinding(ClassPassDetailFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassPassDetailFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.rl_empty_view = null;
  }
}
