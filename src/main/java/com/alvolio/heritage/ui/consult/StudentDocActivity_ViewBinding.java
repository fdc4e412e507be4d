/*
 * Butter Knife view binding for StudentDocActivity: the constructor looks up four views in the
 * source layout and writes them into the activity's fields, throwing if a required view is absent,
 * and unbind nulls those fields and the stored target.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class StudentDocActivity_ViewBinding implements Unbinder {
  private StudentDocActivity target;

  @UiThread
  public StudentDocActivity_ViewBinding(StudentDocActivity target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.view_gap = Utils.findRequiredView(source, R.id.view_gap, "field 'view_gap'");
    target.recycle_content = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'recycle_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentDocActivity target = this.target;
    // A second unbind call throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
    target.iv_back = null;
    target.view_gap = null;
    target.recycle_content = null;
  }
}
