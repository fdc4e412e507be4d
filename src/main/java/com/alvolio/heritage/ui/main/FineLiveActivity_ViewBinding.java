/*
 * Binds the two views that FineLiveActivity declares with @BindView. The constructor looks up each
 * id in source and stores the view in the activity's field; findRequiredViewAsType fails if a view
 * is missing or of another type. unbind sets both fields to null.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class FineLiveActivity_ViewBinding implements Unbinder {
  private FineLiveActivity target;

  @UiThread
  public FineLiveActivity_ViewBinding(FineLiveActivity target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FineLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means a second unbind hits the check above and
    // throws.
    this.target = null;

    target.rv_content = null;
    target.ll_type = null;
  }
}
