/*
 * Binds LiveClose2Dialog's views for ButterKnife. ButterKnife.bind in the dialog finds this class
 * by name. The constructor fills msgTv and rightBtn from the inflated root and routes confirm
 * clicks to the dialog's onClick. unbind undoes all of this exactly once.
 */
package com.alvolio.heritage.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvolio.heritage.R;

public class LiveClose2Dialog_ViewBinding implements Unbinder {
	private LiveClose2Dialog target;

	private View rightBtnView;

	@UiThread
	public LiveClose2Dialog_ViewBinding(final LiveClose2Dialog target, View source) {
		this.target = target;

		View view;
		// findRequiredView* throws if the id is missing from the layout or has the wrong type, so
		// a layout change that drops either view fails at bind time.
		target.msgTv = Utils.findRequiredViewAsType(source, R.id.f_warning_tv, "field 'msgTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.f_warning_confirm, "field 'rightBtn' and method 'onClick'");
		target.rightBtn = Utils.castView(view, R.id.f_warning_confirm, "field 'rightBtn'", Button.class);
		rightBtnView = view;
		// DebouncingOnClickListener filters rapid repeat taps, so a double tap does not call
		// onConfirm twice.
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
		LiveClose2Dialog target = this.target;
		// target doubles as the bound flag, so a second unbind throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.msgTv = null;
		target.rightBtn = null;

		rightBtnView.setOnClickListener(null);
		rightBtnView = null;
	}
}
