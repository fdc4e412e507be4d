/*
 * Connects the activity's view fields to views found by id and type inside a source view, and
 * clears them again. The constructor assigns each field through Utils.findRequiredViewAsType,
 * whose error text names the field. unbind nulls the same fields, and a second call throws
 * IllegalStateException.
 */
package com.alvolio.heritage.ui.lessondetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class LessonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; once it is null, the bindings count as
   * cleared.
   */
  private LessonDetailActivity target;

  @UiThread
  public LessonDetailActivity_ViewBinding(LessonDetailActivity target, View source) {
    this.target = target;

    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.iv_func = Utils.findRequiredViewAsType(source, R.id.iv_func, "field 'iv_func'", ImageView.class);
    target.ll_tv_change = Utils.findRequiredViewAsType(source, R.id.ll_tv_change, "field 'll_tv_change'", LinearLayout.class);
    target.tv_change = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonDetailActivity target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a partial run leaves the binding marked as
    // cleared.
    this.target = null;

    target.rv_content = null;
    target.ll_input = null;
    target.et_input = null;
    target.iv_func = null;
    target.ll_tv_change = null;
    target.tv_change = null;
    target.tv_title = null;
    target.btn_send = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
  }
}
