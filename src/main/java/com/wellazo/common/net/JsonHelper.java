/*
 * Reads named fields from a JSONObject, returning "" or 0 in place of a null object or a field
 * that is missing or cannot be converted. Each value that is found is passed to Analytics.log.
 */
package com.wellazo.common.net;

import com.wellazo.common.util.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

	final static String TAG = JsonHelper.class.getSimpleName();

	public static String getString(JSONObject json, String name) {
		String value = "";
		if (json == null) {
			value = "";
		} else {
			try {
				value = json.getString(name);
				Analytics.log(TAG, name + ":" + value);
			} catch (JSONException e) {
				value = "";
			}
		}
		return value;
	}

	public static int getInt(JSONObject json, String name) {
		int value = 0;
		if (json != null) {
			try {
				value = json.getInt(name);
				Analytics.log(TAG, name + ":" + value);
			} catch (JSONException e) {
			}
		}
		return value;
	}
}
