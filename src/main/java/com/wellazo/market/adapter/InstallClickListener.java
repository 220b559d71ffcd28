package com.wellazo.market.adapter;

import android.os.Environment;
import android.view.View;

import com.wellazo.common.util.IntentHelper;

/**
 * Install button of a finished row; the file is looked for in wellazo/cache on external storage,
 * where ApkDownloadTask writes it.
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
		// fileName is the app's md5, for example <external storage>/wellazo/cache/<md5>/temp.apk.
		IntentHelper.startInstall(adapter.context, new StringBuffer().append(Environment.getExternalStorageDirectory()).append("/wellazo/cache/").append(fileName).toString(), "temp.apk");
	}
}
