/*
 * Static helpers that pass messages straight to android.util.Log; init and trackEvent log under
 * the class's simple name, the other methods under the caller's tag.
 */
package com.wellazo.common.util;

import android.util.Log;

/**
 * 日志与事件统计辅助类，写入android.util.Log
 */
public final class Analytics {

	public static final String TAG = Analytics.class.getSimpleName();

	public static void init() {
		Log.i(TAG, "init");
	}

	/**
	 * Logs at debug level, exactly as debug does.
	 */
	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void verbose(String tag, String message) {
		Log.v(tag, message);
	}

	public static void trackEvent(String category, String action) {
		Log.i(TAG, category + ":" + action);
	}
}
