/*
 * Connects QuestionDetailFragment's tv_answer field to the view with id tv_answer in the inflated
 * layout, and sets the field back to null on unbind.
 */
package com.alvolio.heritage.ui.studentdetail.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class QuestionDetailFragment_ViewBinding implements Unbinder {
  private QuestionDetailFragment target;

  @UiThread
  public QuestionDetailFragment_ViewBinding(QuestionDetailFragment target, View source) {
    this.target = target;

    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailFragment target = this.target;
    // A second unbind call finds target already null and fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_answer = null;
  }
}
