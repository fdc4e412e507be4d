/*
 * Connects ConsultPhoneHistoryActivity's recycle_history field to the RecyclerView with that id
 * inside the source view, and unbind clears the field again.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class ConsultPhoneHistoryActivity_ViewBinding implements Unbinder {
  private ConsultPhoneHistoryActivity target;

  @UiThread
  public ConsultPhoneHistoryActivity_ViewBinding(ConsultPhoneHistoryActivity target, View source) {
    this.target = target;

    target.recycle_history = Utils.findRequiredViewAsType(source, R.id.recycle_history, "field 'recycle_history'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultPhoneHistoryActivity target = this.target;
    // unbind may run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_history = null;
  }
}
