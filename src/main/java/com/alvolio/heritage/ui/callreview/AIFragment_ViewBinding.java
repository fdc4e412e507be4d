/*
 * Assigns AIFragment's rv_list from the root view and clears it on unbind. ButterKnife's
 * findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
 */
package com.alvolio.heritage.ui.callreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class AIFragment_ViewBinding implements Unbinder {
  private AIFragment target;

  @UiThread
  public AIFragment_ViewBinding(AIFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIFragment target = this.target;
    // The first unbind clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
