/*
 * Looks up the five views that AuthorityApplyActivity marks with @BindView in the source view and
 * assigns them to its fields. Utils.findRequiredViewAsType fails on a missing id or a wrong view
 * type. unbind drops the target before nulling each field, so calling it again throws
 * IllegalStateException.
 */
package com.alvolio.heritage.ui.live.authority;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class AuthorityApplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null means the bindings were cleared.
   */
  private AuthorityApplyActivity target;

  @UiThread
  public AuthorityApplyActivity_ViewBinding(AuthorityApplyActivity target, View source) {
    this.target = target;

    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorityApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_content = null;
    target.rv_content = null;
    target.ll_content = null;
    target.tv_apply = null;
    target.rl_empty_view = null;
  }
}
