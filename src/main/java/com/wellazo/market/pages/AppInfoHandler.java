/*
 * Handles messages for AppInfoPage, which hands this handler to AppDetailTask when the app it
 * shows lacks a description or any of the three screenshot URLs.
 */
package com.wellazo.market.pages;

import android.os.Handler;
import android.os.Message;

import com.wellazo.market.download.UrlBitmapTask;

final class AppInfoHandler extends Handler {
	final AppInfoPage owner;

	AppInfoHandler(AppInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		// Code 5 reads the description and the three screenshot URLs again from owner.appInfo. It
		// starts one load per slot, with ids 1 to 3 that ImageLoadListener maps to the screenshot
		// views. The md5 goes first as the token that ImageLoadListener checks. Any other code is
		// ignored.
		case 5: 
			owner.descText.setText(owner.appInfo.getDescription());
			new UrlBitmapTask(owner.imageListener, 1).execute(new String[] { owner.appInfo.getMd5(), owner.appInfo.getScreenshot1Url() });
			new UrlBitmapTask(owner.imageListener, 2).execute(new String[] { owner.appInfo.getMd5(), owner.appInfo.getScreenshot2Url() });
			new UrlBitmapTask(owner.imageListener, 3).execute(new String[] { owner.appInfo.getMd5(), owner.appInfo.getScreenshot3Url() });
			break;
		default:
			break;
		}

	}
}
