/*
 * Binds GroupsActivity's search box and list. The constructor looks up each id in source and
 * stores the view in the activity's field; findRequiredViewAsType fails if a view is missing or of
 * the wrong type. unbind sets both fields to null and throws IllegalStateException on a second
 * call.
 */
package com.alvolio.heritage.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class GroupsActivity_ViewBinding implements Unbinder {
  private GroupsActivity target;

  @UiThread
  public GroupsActivity_ViewBinding(GroupsActivity target, View source) {
    this.target = target;

    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    // The rv_content field is bound to the recycler_view id, not to an id of the same name.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rv_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.rv_content = null;
  }
}
