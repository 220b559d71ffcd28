/*
 * Builds an ACTION_VIEW intent that hands a file to the system package installer, and starts it
 * from a Context. Only names ending in ".apk" get an intent; any other name yields null, and
 * startInstall then does nothing.
 */
package com.wellazo.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class IntentHelper {

	/**
	 * 创建安装程序Intent
	 */
	public static Intent createInstallIntent(String path, String filename) {
		StringBuffer filepath = new StringBuffer();
		// The parts are joined with one slash, so "/sdcard/dl" and "a.apk" give
		// "/sdcard/dl/a.apk".
		filepath.append(path).append("/").append(filename);
		File file = new File(filepath.toString());
		if (filename.endsWith(".apk")) {
			Intent intent = new Intent();
			// NEW_TASK allows startActivity from a Context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			return intent;
		}
		return null;
	}

	/**
	 * 安装程序
	 */
	public static void startInstall(Context context, String path, String filename) {
		Intent intent = createInstallIntent(path, filename);
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
