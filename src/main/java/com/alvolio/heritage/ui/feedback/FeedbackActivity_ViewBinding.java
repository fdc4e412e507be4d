/*
 * Binds FeedbackActivity's views by id and routes text changes in et_content to its
 * onPasswordTextChanged method; unbind undoes both. The constructor looks up each required view in
 * source and assigns it to the activity's fields. It also keeps the content view and its
 * TextWatcher, so unbind can remove that same listener. unbind clears the target reference first,
 * so a second call throws IllegalStateException.
 */
package com.alvolio.heritage.ui.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.alvolio.heritage.R;


public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so unbind can detach viewEtContentTextWatcher from the same view it was added to.
   */
  private View viewEtContent;

  private TextWatcher viewEtContentTextWatcher;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_content, "field 'et_content' and method 'onPasswordTextChanged'");
    target.et_content = Utils.castView(view, R.id.et_content, "field 'et_content'", EditText.class);
    viewEtContent = view;
    // Only onTextChanged does anything, passing its four arguments unchanged to the activity; the
    // before and after callbacks are empty.
    viewEtContentTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPasswordTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtContentTextWatcher);
    target.tv_feedback_count = Utils.findRequiredViewAsType(source, R.id.tv_feedback_count, "field 'tv_feedback_count'", TextView.class);
    target.tv_pic_count = Utils.findRequiredViewAsType(source, R.id.tv_pic_count, "field 'tv_pic_count'", TextView.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    target.rv_pic_content = Utils.findRequiredViewAsType(source, R.id.rv_pic_content, "field 'rv_pic_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields is what makes a repeated unbind hit the check
    // above.
    this.target = null;

    target.et_content = null;
    target.tv_feedback_count = null;
    target.tv_pic_count = null;
    target.btn_commit = null;
    target.rv_pic_content = null;

    ((TextView) viewEtContent).removeTextChangedListener(viewEtContentTextWatcher);
    viewEtContentTextWatcher = null;
    viewEtContent = null;
  }
}
