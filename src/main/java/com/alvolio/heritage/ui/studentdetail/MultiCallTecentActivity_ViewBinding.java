/*
 * Binds five views of the call activity's layout onto its fields by id, and clears them again on
 * unbind. The constructor must run with the inflated layout as source, and unbind may be called
 * only once.
 */
package com.alvolio.heritage.ui.studentdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class MultiCallTecentActivity_ViewBinding implements Unbinder {
  private MultiCallTecentActivity target;

  @UiThread
  public MultiCallTecentActivity_ViewBinding(MultiCallTecentActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the source layout or has a different view type.
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiCallTecentActivity target = this.target;
    // A second unbind throws, because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_container = null;
      target.tv_title = null;
      target.iv_add = null;
      target.iv_back = null;
      target.iv_bg = null;

  }
}
