/*
 * Binds SearchChatActivity's annotated views and click handlers. The constructor looks up the
 * search field, cancel text, tip layout and result list in the source view. It routes clicks on
 * the cancel text and the group button to the activity's onClick through debouncing listeners.
 * unbind clears those fields and listeners, and a second unbind throws IllegalStateException.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class SearchChatActivity_ViewBinding implements Unbinder {
  private SearchChatActivity target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View cancelView;

  /**
   * The group button has no field in the activity, so this reference is the only way unbind can
   * reach it.
   */
  private View groupButtonView;

  @UiThread
  public SearchChatActivity_ViewBinding(final SearchChatActivity target, View source) {
    this.target = target;

    View view;
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    // Required lookup: a missing id fails here with an error naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    // Debouncing suppresses rapid repeat clicks before onClick runs; this adds to the activity's
    // own ClickFilter check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_group, "method 'onClick'");
    groupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails the check above instead of touching
    // released views.
    this.target = null;

    target.search = null;
    target.tv_cancel = null;
    target.ll_tip = null;
    target.recycler_view = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    groupButtonView.setOnClickListener(null);
    groupButtonView = null;
  }
}
