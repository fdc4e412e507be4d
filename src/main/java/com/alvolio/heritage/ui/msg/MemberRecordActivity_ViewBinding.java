/*
 * Fills MemberRecordActivity's title bar, refresh layout and recycler view fields from the views
 * with matching ids under source, and sets them back to null in unbind.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.base.BaseTitleBar;

public class MemberRecordActivity_ViewBinding implements Unbinder {
  private MemberRecordActivity target;

  @UiThread
  public MemberRecordActivity_ViewBinding(MemberRecordActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The field name string is used in
    // that error message.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", BaseTitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberRecordActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.mRefreshLayout = null;
    target.recycler_view = null;
  }
}
