/*
 * Wraps android.util.Log so that messages are written only while debugEnabled is true. Null or
 * empty messages are dropped. The untagged methods use one fixed tag, and the tagged overloads
 * pass the caller's tag through.
 */
package com.alvolio.heritage.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
	/**
	 * Defaults to false, and while it stays false every method in this class is a no-op.
	 */
	private static boolean debugEnabled;


	public static void logDebug(String content) {
		if (debugEnabled && !isEmptyString(content)) {
			Log.d("com.heritage.coach", content);
		}
	}

	public static void logError(String content) {
		if (debugEnabled && !isEmptyString(content)) {
			Log.e("com.heritage.coach", content);
		}
	}

	public static void logInfo(String content) {
		if (debugEnabled && !isEmptyString(content)) {
			Log.i("com.heritage.coach", content);
		}
	}

	private static boolean isEmptyString(String content) {
		return TextUtils.isEmpty(content);
	}

	public static void logErrorWithTag(String tag, String content) {
		if (debugEnabled && !isEmptyString(content)) {
			Log.e(tag, content);
		}
	}

	public static void logInfoWithTag(String tag, String content) {
		if (debugEnabled && !isEmptyString(content)) {
			Log.i(tag, content);
		}
	}

	/**
	 * Tagged overload of logDebug, with the same gate on debugEnabled and on empty messages.
	 */
	public static void logDebug(String tag, String content) {
		if (debugEnabled && !isEmptyString(content)) {
			Log.d(tag, content);
		}
	}

}
