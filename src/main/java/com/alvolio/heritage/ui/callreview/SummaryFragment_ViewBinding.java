/*
 * Connects a SummaryFragment to its inflated layout. The constructor looks up each required view
 * by id in the source view, casts it to the field's type and stores it on the fragment, and sends
 * clicks on tv_action_1 to the fragment's clickEvent. unbind reverses this and may run only once
 * per binding, because a second call finds target already null and throws.
 */
package com.alvolio.heritage.ui.callreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class SummaryFragment_ViewBinding implements Unbinder {
  private SummaryFragment target;

  /**
   * Held apart from the fragment's own field so that unbind can still detach the click listener
   * after it has cleared target.tv_action_1.
   */
  private View tvAction1View;

  @UiThread
  public SummaryFragment_ViewBinding(final SummaryFragment target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_call_review_copy = Utils.findRequiredViewAsType(source, R.id.tv_call_review_copy, "field 'tv_call_review_copy'", TextView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", RelativeLayout.class);
    target.iv_reload = Utils.findRequiredViewAsType(source, R.id.iv_reload, "field 'iv_reload'", ImageView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_1, "field 'tv_action_1' and method 'clickEvent'");
    target.tv_action_1 = Utils.castView(view, R.id.tv_action_1, "field 'tv_action_1'", TextView.class);
    tvAction1View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_call_review_copy = null;
    target.ll_empty = null;
    target.iv_reload = null;
    target.tv_prompt = null;
    target.tv_action_1 = null;

    tvAction1View.setOnClickListener(null);
    tvAction1View = null;
  }
}
