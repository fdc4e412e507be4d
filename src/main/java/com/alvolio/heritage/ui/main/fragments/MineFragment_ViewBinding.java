/*
 * Connects a MineFragment to the views of its inflated layout. The constructor stores seven views
 * in the fragment's fields and attaches click listeners to nine views, and every listener calls
 * the one MineFragment.onClick(View), which tells the views apart by id. Each clicked view is kept
 * in its own viewSource field so unbind() can later remove its listener. unbind() is meant to run
 * once: after it the fragment's view fields are null, and a second call throws.
 */
package com.alvolio.heritage.ui.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.view.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). unbind() treats a null value as proof that it
   * has already run.
   */
  private MineFragment target;

  /**
   * viewSource through viewSource9 hold the nine views that get click listeners, in binding order,
   * so unbind() can remove each listener. The listeners capture the fragment, so leaving them
   * attached would keep the fragment reachable from the views.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  private View viewSource8;

  private View viewSource9;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife uses the description string only in the error it raises when the id is not in
    // the layout. A missing view therefore fails during binding, not on first use.
    view = Utils.findRequiredView(source, R.id.cir_user_head, "field 'cir_user_head' and method 'onClick'");
    target.cir_user_head = Utils.castView(view, R.id.cir_user_head, "field 'cir_user_head'", CircleImageView.class);
    viewSource = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched, then passes the view on, so onClick can switch on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name' and method 'onClick'");
    target.tv_user_name = Utils.castView(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views get a field but no click listener, so unbind() only nulls them.
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_role = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tv_role'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_btn, "field 'tv_privacy_btn' and method 'onClick'");
    target.tv_privacy_btn = Utils.castView(view, R.id.tv_privacy_btn, "field 'tv_privacy_btn'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound for clicks only. The fragment has no field for them, so they
    // are held only by viewSource4 to viewSource9.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_password, "method 'onClick'");
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    viewSource8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complaints, "method 'onClick'");
    viewSource9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind() fails loudly here instead of calling setOnClickListener on listener fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps so that the check above trips on any later call.
    this.target = null;

    // Nulling the fragment's fields lets the old view hierarchy be collected while the fragment
    // object stays alive.
    target.cir_user_head = null;
    target.tv_user_name = null;
    target.tv_company = null;
    target.tv_role = null;
    target.tv_phone = null;
    target.tv_version = null;
    target.tv_privacy_btn = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
    viewSource8.setOnClickListener(null);
    viewSource8 = null;
    viewSource9.setOnClickListener(null);
    viewSource9 = null;
  }
}
