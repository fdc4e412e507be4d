/*
 * Fills the seven view fields of a LiveMemberActivity from its layout by id and clears them again
 * on unbind. Every lookup is required, so a layout that lacks one of these ids, or holds a view of
 * another type, fails in the constructor rather than later. No click listeners are set here;
 * LiveMemberActivity attaches its own in setupScreen.
 */
package com.alvolio.heritage.ui.live.setting;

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


public class LiveMemberActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, so a second unbind throws
   * IllegalStateException instead of clearing the fields twice.
   */
  private LiveMemberActivity target;

  @UiThread
  public LiveMemberActivity_ViewBinding(LiveMemberActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBarView.class);
    target.tv_letter_show = Utils.findRequiredViewAsType(source, R.id.tv_letter_show, "field 'tv_letter_show'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity holds no references to these views.
    target.recycler_view = null;
    target.sidebar = null;
    target.tv_letter_show = null;
    target.search = null;
    target.iv_back = null;
    target.tv_title = null;
    target.srl_refresh = null;
  }
}
