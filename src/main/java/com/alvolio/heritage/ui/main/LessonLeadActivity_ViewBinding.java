/*
 * Binds LessonLeadActivity's two view fields to views found by id in a source view, and clears
 * them again on unbind.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class LessonLeadActivity_ViewBinding implements Unbinder {
  private LessonLeadActivity target;

  @UiThread
  public LessonLeadActivity_ViewBinding(LessonLeadActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is missing or the view is not of the given
    // class.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tool_left_img = Utils.findRequiredViewAsType(source, R.id.tool_left_img, "field 'tool_left_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonLeadActivity target = this.target;
    // A second unbind call throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.tool_left_img = null;
  }
}
