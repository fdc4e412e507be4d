/*
 * Shows and hides the soft keyboard through InputMethodManager. The Activity variant takes the
 * service from that activity, while the View variants use App.getAppContext().
 */
package com.alvolio.heritage.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alvolio.heritage.config.App;

public class KeyboardUtils {

	/**
	 * 隐藏键盘
	 *
	 * @param activity Activity
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null)
			return;
		View view = activity.getCurrentFocus();
		// With nothing focused, a new, unattached View supplies the window token.
		if (view == null)
			view = new View(activity);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) App.getAppContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view is made focusable first because requestFocus does nothing on a view that cannot
		// take focus.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		// SHOW_FORCED asks the system to open the keyboard even when it would not do so by itself.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	public static void hideKeyboard(View editText) {
		InputMethodManager inputmanger = (InputMethodManager) App.getAppContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanger.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
