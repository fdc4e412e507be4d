/*
 * Binds the views of PictureDetailsActivity from its layout and routes clicks on the back and
 * right toolbar views to the activity's onClick, then undoes all of it in unbind. The constructor
 * fills the activity's four public view fields from the source view. unbind nulls those fields,
 * detaches both click listeners, and may run only once.
 */
package com.alvolio.heritage.ui.pic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class PictureDetailsActivity_ViewBinding implements Unbinder {
  private PictureDetailsActivity target;

  /**
   * The two clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewCommonBack;

  private View viewToolRight;

  @UiThread
  public PictureDetailsActivity_ViewBinding(final PictureDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description text names the field and
    // method in its message.
    view = Utils.findRequiredView(source, R.id.common_back_ll, "field 'common_back_ll' and method 'onClick'");
    target.common_back_ll = Utils.castView(view, R.id.common_back_ll, "field 'common_back_ll'", LinearLayout.class);
    viewCommonBack = view;
    // The debouncing listener drops a click that follows too quickly on the previous one, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_right_lay, "field 'tool_right_lay' and method 'onClick'");
    target.tool_right_lay = Utils.castView(view, R.id.tool_right_lay, "field 'tool_right_lay'", LinearLayout.class);
    viewToolRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title_bar_tv = Utils.findRequiredViewAsType(source, R.id.title_bar_tv, "field 'title_bar_tv'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureDetailsActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.common_back_ll = null;
    target.tool_right_lay = null;
    target.title_bar_tv = null;
    target.image = null;

    viewCommonBack.setOnClickListener(null);
    viewCommonBack = null;
    viewToolRight.setOnClickListener(null);
    viewToolRight = null;
  }
}
