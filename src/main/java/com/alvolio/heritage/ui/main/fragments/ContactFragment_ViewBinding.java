/*
 * Binds nine views from a ContactFragment layout into the fragment's fields and clears them again.
 * The constructor fetches each view from source by id and type, and unbind, which may run only
 * once, sets the same nine fields back to null. Unlike an activity binding it sets no listeners,
 * so target is its only state.
 */
package com.alvolio.heritage.ui.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.SideBarView;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * source must already contain every listed id; a view that is absent or not of the named class
   * throws, leaving the fields before it assigned.
   */
  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBarView.class);
    target.tv_letter_show = Utils.findRequiredViewAsType(source, R.id.tv_letter_show, "field 'tv_letter_show'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.tv_group = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tv_group'", TextView.class);
    target.tv_call_tip = Utils.findRequiredViewAsType(source, R.id.tv_call_tip, "field 'tv_call_tip'", TextView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // A null target means unbind already ran; the throw stops a double release from passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.sidebar = null;
    target.tv_letter_show = null;
    target.search = null;
    target.tv_group = null;
    target.tv_call_tip = null;
    target.iv_add = null;
    target.rl_title = null;
    target.refreshLayout = null;
  }
}
