/*
 * Finds the activity's list, background, back button, four user image slots, search box and group
 * label by id in source, then assigns them to the activity's fields. unbind nulls the same fields.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class ConsultMultiConnActivity_ViewBinding implements Unbinder {
  private ConsultMultiConnActivity activity;

  @UiThread
  public ConsultMultiConnActivity_ViewBinding(ConsultMultiConnActivity target, View source) {
    this.activity = target;

    // Each lookup throws when the id is missing or the view is not of the requested class, so the
    // layout must contain all nine views.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.user_one = Utils.findRequiredViewAsType(source, R.id.user_one, "field 'user_one'", ImageView.class);
    target.user_two = Utils.findRequiredViewAsType(source, R.id.user_two, "field 'user_two'", ImageView.class);
    target.user_three = Utils.findRequiredViewAsType(source, R.id.user_three, "field 'user_three'", ImageView.class);
    target.user_four = Utils.findRequiredViewAsType(source, R.id.user_four, "field 'user_four'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.tv_group = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tv_group'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultMultiConnActivity target = activity;
    // Clearing activity first makes a second unbind fail fast instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.recycler_view = null;
    target.iv_bg = null;
    target.iv_back = null;
    target.user_one = null;
    target.user_two = null;
    target.user_three = null;
    target.user_four = null;
    target.search = null;
    target.tv_group = null;
  }
}
