package cn.ydss.astat;

import android.content.Context;

/**
 * Stand-in for the stats SDK's uploader (the real SDK can't be had here): start2 only logs that it
 * was called, nothing is sent anywhere.
 */
public final class StatUploader {

	public static void start2(Context context) {
		android.util.Log.i("StatUploader", "start2 " + context.getPackageName());
	}
}
