/*
 * Receives the icon downloaded by the BitmapSaveTask that IconLoadListener starts. A non-null
 * bitmap is stored on the current appInfo and shown; a null one changes nothing.
 */
package com.wellazo.market.pages;

import android.graphics.Bitmap;

import com.wellazo.market.download.BitmapCallback;

final class ExtraIconLoadListener implements BitmapCallback {
	final AppInfoPage owner;

	ExtraIconLoadListener(AppInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onBitmapLoaded(int id, Bitmap bm) {
		if (bm != null) {
			owner.appInfo.setIconBitmap(bm);
			owner.iconView.setImageBitmap(bm);
		}
	}
}
