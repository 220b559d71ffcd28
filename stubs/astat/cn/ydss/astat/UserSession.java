package cn.ydss.astat;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ydss.astat.model.UserInfo;

/**
 * Stand-in for the SDK's sign-in service (the real one can't be had here): any non-empty name and
 * password log in, and the name is remembered in the app's SharedPreferences.
 */
public final class UserSession {

	private static final String PREFS = "astat_user";
	private static final String KEY_NAME = "name";

	public static boolean login(Context context, String name, String password) {
		if (name == null || name.length() == 0 || password == null || password.length() == 0) {
			return false;
		}
		prefs(context).edit().putString(KEY_NAME, name).commit();
		return true;
	}

	public static UserInfo loadUser(Context context) {
		String name = prefs(context).getString(KEY_NAME, null);
		return name == null ? null : new UserInfo(name);
	}

	public static void clearUser(Context context) {
		prefs(context).edit().remove(KEY_NAME).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
