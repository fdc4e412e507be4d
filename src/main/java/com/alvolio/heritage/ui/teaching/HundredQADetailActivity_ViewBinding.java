/*
 * Binds HundredQADetailActivity's view fields for ButterKnife: the constructor looks up each
 * annotated field by its id in the given source view and assigns it, and unbind sets them all back
 * to null. findRequiredViewAsType and findRequiredView throw when an id is missing, naming the
 * field in the message, so every id must exist in the view that is passed.
 */
package com.alvolio.heritage.ui.teaching;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class HundredQADetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are live; unbind clears it first.
   */
  private HundredQADetailActivity target;

  @UiThread
  public HundredQADetailActivity_ViewBinding(HundredQADetailActivity target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.rv_share = Utils.findRequiredViewAsType(source, R.id.rv_share, "field 'rv_share'", RecyclerView.class);
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    target.tv_share_count = Utils.findRequiredViewAsType(source, R.id.tv_share_count, "field 'tv_share_count'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.nsv_content = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsv_content'", NestedScrollView.class);
    // The two gap views are bound as plain View, so no cast or type check is done.
    target.view_gap = Utils.findRequiredView(source, R.id.view_gap, "field 'view_gap'");
    target.view_share_gap = Utils.findRequiredView(source, R.id.view_share_gap, "field 'view_share_gap'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HundredQADetailActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.rv_share = null;
    target.ll_input = null;
    target.et_input = null;
    target.btn_send = null;
    target.tv_share_count = null;
    target.tv_empty = null;
    target.tv_tip = null;
    target.nsv_content = null;
    target.view_gap = null;
    target.view_share_gap = null;
  }
}
