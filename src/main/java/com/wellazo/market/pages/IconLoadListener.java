/*
 * Receives the result of the cached icon lookup that AppInfoPage starts. A found bitmap is stored
 * on appInfo and shown.
 */
package com.wellazo.market.pages;

import android.graphics.Bitmap;

import com.wellazo.market.download.BitmapSaveTask;
import com.wellazo.market.download.IconCallback;

final class IconLoadListener implements IconCallback {
	final AppInfoPage owner;

	IconLoadListener(AppInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onIconLoaded(int id, Bitmap bm) {
		if (bm != null) {
			owner.appInfo.setIconBitmap(bm);
			owner.iconView.setImageBitmap(bm);
		} else {
			// If the cache had no icon, the md5 and icon URL go to BitmapSaveTask. Its result
			// arrives in ExtraIconLoadListener through the page's extraIconListener.
			new BitmapSaveTask(owner.extraIconListener, 0).execute(new String[] { owner.appInfo.getMd5(), owner.appInfo.getIconUrl() });
		}
	}
}
