/*
 * Binds LiveCloseDialog's views for ButterKnife, which ButterKnife.bind in the dialog looks up by
 * name. The constructor fills the title, message and both button fields from the inflated root. It
 * gives each button its own debounced listener into the dialog's onClick. unbind clears the fields
 * and detaches both listeners.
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

public class LiveCloseDialog_ViewBinding implements Unbinder {
	private LiveCloseDialog target;

	private View leftBtnView;
	private View rightBtnView;

	@UiThread
	public LiveCloseDialog_ViewBinding(final LiveCloseDialog target, View source) {
		this.target = target;

		View view;
		// Each lookup throws if its id is missing or of the wrong type, so all four views must
		// exist in the layout.
		target.msgTv = Utils.findRequiredViewAsType(source, R.id.f_warning_tv, "field 'msgTv'", TextView.class);
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.f_warning_title, "field 'titleTv'", TextView.class);
		view = Utils.findRequiredView(source, R.id.f_warning_cancel, "field 'leftBtn' and method 'onClick'");
		target.leftBtn = Utils.castView(view, R.id.f_warning_cancel, "field 'leftBtn'", Button.class);
		leftBtnView = view;
		// The dialog's onClick tells the buttons apart by view id, so one method serves both
		// listeners.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.f_warning_confirm, "field 'rightBtn' and method 'onClick'");
		target.rightBtn = Utils.castView(view, R.id.f_warning_confirm, "field 'rightBtn'", Button.class);
		rightBtnView = view;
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
		LiveCloseDialog target = this.target;
		// A second unbind throws because target is nulled on the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.msgTv = null;
		target.titleTv = null;
		target.leftBtn = null;
		target.rightBtn = null;

		// Listeners are detached so the buttons no longer hold references to the dialog.
		leftBtnView.setOnClickListener(null);
		leftBtnView = null;
		rightBtnView.setOnClickListener(null);
		rightBtnView = null;
	}
}
