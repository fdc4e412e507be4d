/*
 * Looks up CoachAddActivity's six views by id in the layout root, casts each to its field's type,
 * and clears them in unbind(). No listeners are attached here; the activity sets its own in
 * initViews.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.SideBarView;

public class CoachAddActivity_ViewBinding implements Unbinder {
  private CoachAddActivity target;

  @UiThread
  public CoachAddActivity_ViewBinding(CoachAddActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBarView.class);
    target.tv_letter_show = Utils.findRequiredViewAsType(source, R.id.tv_letter_show, "field 'tv_letter_show'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.et_coach_search, "field 'search'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind() throws instead of
    // clearing twice.
    this.target = null;

    target.iv_back = null;
    target.recycler_view = null;
    target.sidebar = null;
    target.tv_letter_show = null;
    target.search = null;
    target.refreshLayout = null;
  }
}
