/*
 * Callback through which a list reports the AppInfo of the row the user picked.
 */
package com.wellazo.market.pages;

import com.wellazo.market.bean.AppInfo;

public interface AppSelectListener {

	public void onAppSelected(AppInfo appInfo);
}
