/*
 * Looks up the six views that AuthorityActivity marks with @BindView in the source view and
 * assigns them to its fields. Utils.findRequiredViewAsType fails when an id is missing or has the
 * wrong view type. unbind clears the stored target first and then nulls every bound field, so a
 * second call finds no target and throws IllegalStateException.
 */
package com.alvolio.heritage.ui.live.authority;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class AuthorityActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private AuthorityActivity target;

  @UiThread
  public AuthorityActivity_ViewBinding(AuthorityActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.ll_authority_list = Utils.findRequiredViewAsType(source, R.id.ll_authority_list, "field 'll_authority_list'", LinearLayout.class);
    target.tv_apply_tip = Utils.findRequiredViewAsType(source, R.id.tv_apply_tip, "field 'tv_apply_tip'", TextView.class);
    target.tv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tv_apply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.ll_list = null;
    target.ll_tip = null;
    target.ll_authority_list = null;
    target.tv_apply_tip = null;
    target.tv_apply = null;
  }
}
