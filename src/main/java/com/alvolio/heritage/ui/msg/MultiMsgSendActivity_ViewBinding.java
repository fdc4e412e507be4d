/*
 * Fills MultiMsgSendActivity's recipient text, tip text, content layout and emoticon keyboard
 * fields from the views with matching ids under source, and sets them back to null in unbind.
 */
package com.alvolio.heritage.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;
import com.alvolio.heritage.emoticonskeyboard.SimpleUserdefEmoticonsKeyBoard;

public class MultiMsgSendActivity_ViewBinding implements Unbinder {
  private MultiMsgSendActivity target;

  @UiThread
  public MultiMsgSendActivity_ViewBinding(MultiMsgSendActivity target, View source) {
    this.target = target;

    target.tv_all_user = Utils.findRequiredViewAsType(source, R.id.tv_all_user, "field 'tv_all_user'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // The ek_bar view in the layout must be a SimpleUserdefEmoticonsKeyBoard, otherwise this
    // lookup throws.
    target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", SimpleUserdefEmoticonsKeyBoard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiMsgSendActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_all_user = null;
    target.tv_tip = null;
    target.ll_content = null;
    target.ekBar = null;
  }
}
