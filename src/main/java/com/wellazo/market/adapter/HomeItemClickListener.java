/*
 * Download image listener for one HomeAdapter cell: on each click it hands the cell's AppInfo to
 * the DownloadManager that getInstance returns for the adapter's context.
 */
package com.wellazo.market.adapter;

import android.view.View;

import com.wellazo.market.util.DownloadManager;
import com.wellazo.market.bean.AppInfo;

final class HomeItemClickListener implements View.OnClickListener {

	final HomeAdapter adapter;
	final AppInfo appInfo;

	HomeItemClickListener(HomeAdapter adapter, AppInfo appInfo) {
		this.adapter = adapter;
		this.appInfo = appInfo;
	}

	@Override
	public final void onClick(View v) {
		DownloadManager.getInstance(adapter.context).addDownload(appInfo);
	}
}
