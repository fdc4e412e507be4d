/*
 * Looks up the list, the empty-state views and the action view of the note screen in an inflated
 * root, and assigns them to NoteFragment's fields. Taps on the action view are sent to
 * NoteFragment.clickEvent. Each lookup fails if the view is missing or has another type. unbind
 * nulls those fields and removes the listener, and it throws when called a second time.
 */
package com.alvolio.heritage.ui.callreview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class NoteFragment_ViewBinding implements Unbinder {
  private NoteFragment target;

  /**
   * Held so that unbind can remove the listener set on this view.
   */
  private View actionView;

  @UiThread
  public NoteFragment_ViewBinding(final NoteFragment target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", RelativeLayout.class);
    target.iv_reload = Utils.findRequiredViewAsType(source, R.id.iv_reload, "field 'iv_reload'", ImageView.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    // One lookup serves both the field and the click handler, so the bound field is the view that
    // carries the listener.
    view = Utils.findRequiredView(source, R.id.tv_action_1, "field 'tv_action_1' and method 'clickEvent'");
    target.tv_action_1 = Utils.castView(view, R.id.tv_action_1, "field 'tv_action_1'", TextView.class);
    actionView = view;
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
    NoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.ll_empty = null;
    target.iv_reload = null;
    target.tv_prompt = null;
    target.tv_action_1 = null;

    actionView.setOnClickListener(null);
    actionView = null;
  }
}
