/*
 * Handles the detail page's download button by passing the page's current appInfo to the
 * DownloadManager instance got from the page's activity.
 */
package com.wellazo.market.pages;

import android.view.View;

import com.wellazo.market.util.DownloadManager;

final class AppInfoDownloadClickListener implements View.OnClickListener {
	final AppInfoPage owner;

	AppInfoDownloadClickListener(AppInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		DownloadManager.getInstance(owner.activity).addDownload(owner.appInfo);
	}
}
