/*
 * ButterKnife-style binding that fills GuardActivity's five view fields from the inflated layout
 * and clears them on unbind. findRequiredViewAsType looks each id up in source and fails if the
 * view is missing or has the wrong type.
 */
package com.alvolio.heritage.ui.guard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class GuardActivity_ViewBinding implements Unbinder {
  private GuardActivity target;

  @UiThread
  public GuardActivity_ViewBinding(GuardActivity target, View source) {
    this.target = target;

    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.et_title = null;
    target.rv_content = null;
    target.iv_back = null;
    target.iv_add = null;
    target.rl_empty_view = null;
  }
}
