/*
 * Finds the fragment's list and empty-state views by id, assigns them, and unbind nulls them. A
 * second unbind throws IllegalStateException.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class ConsultPendingFragment_ViewBinding implements Unbinder {
  private ConsultPendingFragment fragment;

  @UiThread
  public ConsultPendingFragment_ViewBinding(ConsultPendingFragment target, View source) {
    this.fragment = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultPendingFragment target = fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.rv_list = null;
    target.rl_empty_view = null;
  }
}
