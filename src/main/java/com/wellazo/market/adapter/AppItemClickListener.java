/*
 * Download view listener for one AppListAdapter row: on each click it hands the row's AppInfo to
 * the DownloadManager that getInstance returns for the adapter's context.
 */
package com.wellazo.market.adapter;

import android.view.View;

import com.wellazo.market.util.DownloadManager;
import com.wellazo.market.bean.AppInfo;

final class AppItemClickListener implements View.OnClickListener {

	final AppListAdapter adapter;
	final AppInfo appInfo;

	AppItemClickListener(AppListAdapter adapter, AppInfo appInfo) {
		this.adapter = adapter;
		this.appInfo = appInfo;
	}

	@Override
	public final void onClick(View v) {
		DownloadManager.getInstance(adapter.context).addDownload(appInfo);
	}

}
