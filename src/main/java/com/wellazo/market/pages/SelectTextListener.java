/*
 * Forwards an app picked in a list to owner.showAppInfo.
 */
package com.wellazo.market.pages;

import com.wellazo.market.bean.AppInfo;

final class SelectTextListener implements AppSelectListener {
	final MainPanel owner;

	SelectTextListener(MainPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onAppSelected(AppInfo appInfo) {
		owner.showAppInfo(appInfo);
	}
}
