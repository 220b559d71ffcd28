/*
 * Treats null, empty and whitespace-only strings such as "  " as empty, because of the trim().
 */
package com.wellazo.common.util;

public class StringHelper {

	public static final String TAG = StringHelper.class.getSimpleName();

	public static boolean isEmpty(String value) {
		if (value == null || "".equals(value.trim())) {
			return true;
		}
		return false;
	}
}
