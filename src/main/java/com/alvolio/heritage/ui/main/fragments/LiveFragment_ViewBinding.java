/*
 * Binds LiveFragment's list, empty view, refresh layout and six text tabs from a source view into
 * the fragment's fields, and routes clicks on the six tabs to the fragment's single onClick
 * through debouncing listeners. The constructor does all lookups at once and fails if any required
 * id is absent from the source view. unbind reverses the work: it clears every field on the
 * fragment, detaches each tab listener, and forgets the target, so it can succeed only once.
 */
package com.alvolio.heritage.ui.main.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  /**
   * Each of the six *View fields keeps the clicked view itself, so unbind can detach its listener
   * after the fragment's own fields are already nulled.
   */
  private View tvAllView;

  private View tvMineView;

  private View tvLivingView;

  private View tvUnLiveView;

  private View tvLiveRecordView;

  private View tvFineLiveView;

  /**
   * Must run on the UI thread. Every lookup is required, so a layout without one of these ids
   * fails here rather than leaving a null field on the fragment.
   */
  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    View view;
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.rl_empty_view = Utils.findRequiredViewAsType(source, R.id.rl_empty_view, "field 'rl_empty_view'", RelativeLayout.class);
    // The message names both the field and onClick, so a missing id reports which binding needed
    // it.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
    target.tv_all = Utils.castView(view, R.id.tv_all, "field 'tv_all'", TextView.class);
    tvAllView = view;
    // All six listeners call the same target.onClick, so that method has to tell the tabs apart by
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tv_mine' and method 'onClick'");
    target.tv_mine = Utils.castView(view, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    tvMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_living, "field 'tv_living' and method 'onClick'");
    target.tv_living = Utils.castView(view, R.id.tv_living, "field 'tv_living'", TextView.class);
    tvLivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_un_live, "field 'tv_un_live' and method 'onClick'");
    target.tv_un_live = Utils.castView(view, R.id.tv_un_live, "field 'tv_un_live'", TextView.class);
    tvUnLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_record, "field 'tv_live_record' and method 'onClick'");
    target.tv_live_record = Utils.castView(view, R.id.tv_live_record, "field 'tv_live_record'", TextView.class);
    tvLiveRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fine_live, "field 'tv_fine_live' and method 'onClick'");
    target.tv_fine_live = Utils.castView(view, R.id.tv_fine_live, "field 'tv_fine_live'", TextView.class);
    tvFineLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Allowed once per binding, and subclasses overriding it must call through.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    // target is read and then cleared first, so a second call throws here instead of nulling
    // fields on a fragment that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.rl_empty_view = null;
    target.tv_all = null;
    target.tv_mine = null;
    target.tv_living = null;
    target.tv_un_live = null;
    target.tv_live_record = null;
    target.tv_fine_live = null;
    target.refreshLayout = null;

    // Removing each listener drops the anonymous listener that captured the fragment, so the views
    // no longer reach it.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
    tvLivingView.setOnClickListener(null);
    tvLivingView = null;
    tvUnLiveView.setOnClickListener(null);
    tvUnLiveView = null;
    tvLiveRecordView.setOnClickListener(null);
    tvLiveRecordView = null;
    tvFineLiveView.setOnClickListener(null);
    tvFineLiveView = null;
  }
}
