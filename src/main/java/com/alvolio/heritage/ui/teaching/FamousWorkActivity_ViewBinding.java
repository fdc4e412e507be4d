/*
 * Finds tv_total and rv_list by id and assigns them to a FamousWorkActivity, failing immediately
 * if either is absent. unbind sets both fields back to null and may be called only once; a second
 * call throws IllegalStateException because target has already been cleared.
 */
package com.alvolio.heritage.ui.teaching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;

public class FamousWorkActivity_ViewBinding implements Unbinder {
  private FamousWorkActivity target;

  @UiThread
  public FamousWorkActivity_ViewBinding(FamousWorkActivity target, View source) {
    this.target = target;

    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamousWorkActivity target = this.target;
    // target is null after the first unbind, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total = null;
    target.rv_list = null;
  }
}
