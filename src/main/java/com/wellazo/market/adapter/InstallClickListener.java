package com.wellazo.market.adapter;

import android.os.Environment;
import android.view.View;

import com.wellazo.common.util.IntentHelper;

/**
 * Install button of a finished row; the file is looked for in appmarket/cache on external storage.
 */
final class InstallClickListener implements View.OnClickListener {

	final DownloadAdapter adapter;
	final String fileName;

	InstallClickListener(DownloadAdapter adapter, String fileName) {
		this.adapter = adapter;
		this.fileName = fileName;
	}

	@Override
	public final void onClick(View v) {
		// Example: fileName "a.apk" gives <external storage>/appmarket/cache/a.apk.
		IntentHelper.startInstall(adapter.context, new StringBuffer().append(Environment.getExternalStorageDirectory()).append("/appmarket/cache/").append(fileName).toString(), "temp.apk");
	}
}
