/*
 * Connects a LiveContentFragment to its inflated layout. The constructor looks up R.id.rv_list in
 * the source view and assigns it to the fragment's rv_list field, and unbind clears that field and
 * the held target.
 */
package com.alvolio.heritage.ui.callreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class LiveContentFragment_ViewBinding implements Unbinder {
  private LiveContentFragment target;

  @UiThread
  public LiveContentFragment_ViewBinding(LiveContentFragment target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveContentFragment target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
