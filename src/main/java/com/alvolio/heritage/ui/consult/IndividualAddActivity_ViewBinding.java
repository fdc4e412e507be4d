/*
 * Connects the activity's view fields and its single click handler to the views of a layout when
 * constructed, and undoes this in unbind. Each required view is looked up by id and cast to its
 * field type. The seven clickable views are also kept in private fields, and each gets a
 * debouncing listener that forwards to clickEvent. unbind clears the fields and listeners and may
 * run only once.
 */
package com.alvolio.heritage.ui.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class IndividualAddActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private IndividualAddActivity target;

  /**
   * These references exist only so unbind can remove their listeners later.
   */
  private View viewItemContent01;
  private View viewItemContent0;
  private View viewItemContent1;
  private View viewItemContent2;
  private View viewSubmit;
  private View viewMinus;
  private View viewPlus;

  /**
   * Must run on the UI thread; findRequiredView fails when an id is missing from source, so the
   * layout must contain every bound id.
   */
  @UiThread
  public IndividualAddActivity_ViewBinding(final IndividualAddActivity target, View source) {
    this.target = target;

    View view;
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_item_content34 = Utils.findRequiredViewAsType(source, R.id.tv_item_content34, "field 'tv_item_content34'", EditText.class);
    // Views that are both fields and click targets are found once, cast to TextView, stored for
    // unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_item_content01, "field 'tv_item_content01' and method 'clickEvent'");
    target.tv_item_content01 = Utils.castView(view, R.id.tv_item_content01, "field 'tv_item_content01'", TextView.class);
    viewItemContent01 = view;
    // DebouncingOnClickListener ignores clicks that arrive while a previous one is still pending,
    // so a fast double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_content0, "field 'tv_item_content0' and method 'clickEvent'");
    target.tv_item_content0 = Utils.castView(view, R.id.tv_item_content0, "field 'tv_item_content0'", TextView.class);
    viewItemContent0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_content1, "field 'tv_item_content1' and method 'clickEvent'");
    target.tv_item_content1 = Utils.castView(view, R.id.tv_item_content1, "field 'tv_item_content1'", TextView.class);
    viewItemContent1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_item_content2, "field 'tv_item_content2' and method 'clickEvent'");
    target.tv_item_content2 = Utils.castView(view, R.id.tv_item_content2, "field 'tv_item_content2'", TextView.class);
    viewItemContent2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    target.tv_item_num3 = Utils.findRequiredViewAsType(source, R.id.tv_item_num3, "field 'tv_item_num3'", TextView.class);
    target.ll_form = Utils.findRequiredViewAsType(source, R.id.ll_form, "field 'll_form'", LinearLayout.class);
    // The three buttons have no field in the activity, so only the listener is attached and the
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'clickEvent'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_minus, "method 'clickEvent'");
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_plus, "method 'clickEvent'");
    viewPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
  }

  /**
   * A second call finds target already null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    IndividualAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.et_content = null;
    target.tv_item_content34 = null;
    target.tv_item_content01 = null;
    target.tv_item_content0 = null;
    target.tv_item_content1 = null;
    target.tv_item_content2 = null;
    target.tv_item_num3 = null;
    target.ll_form = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    viewItemContent01.setOnClickListener(null);
    viewItemContent01 = null;
    viewItemContent0.setOnClickListener(null);
    viewItemContent0 = null;
    viewItemContent1.setOnClickListener(null);
    viewItemContent1 = null;
    viewItemContent2.setOnClickListener(null);
    viewItemContent2 = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewPlus.setOnClickListener(null);
    viewPlus = null;
  }
}
