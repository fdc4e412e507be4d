/*
 * Wires the views of a LiveSummaryFragment layout into that fragment's fields and sends taps on
 * the action view to its clickEvent method. The constructor looks up each required view in the
 * given root and casts it to the field's type. unbind later clears those fields and the click
 * listener, and it may run only once per binding.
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

public class LiveSummaryFragment_ViewBinding implements Unbinder {
  private LiveSummaryFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View actionView;

  @UiThread
  public LiveSummaryFragment_ViewBinding(final LiveSummaryFragment target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_call_review_copy = Utils.findRequiredViewAsType(source, R.id.tv_call_review_copy, "field 'tv_call_review_copy'", TextView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", RelativeLayout.class);
    target.tv_tig = Utils.findRequiredViewAsType(source, R.id.tv_tig, "field 'tv_tig'", TextView.class);
    target.iv_reload = Utils.findRequiredViewAsType(source, R.id.iv_reload, "field 'iv_reload'", ImageView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_action_1, "field 'tv_action_1' and method 'clickEvent'");
    target.tv_action_1 = Utils.castView(view, R.id.tv_action_1, "field 'tv_action_1'", TextView.class);
    actionView = view;
    // The debouncing listener ignores taps that follow too closely on one already being handled,
    // so one double tap does not run clickEvent twice.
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
    LiveSummaryFragment target = this.target;
    // A second call fails here. target is cleared before the fields, so the binding holds no
    // reference to the fragment afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_call_review_copy = null;
    target.ll_empty = null;
    target.tv_tig = null;
    target.iv_reload = null;
    target.tv_prompt = null;
    target.tv_action_1 = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
