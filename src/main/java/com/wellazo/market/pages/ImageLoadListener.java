package com.wellazo.market.pages;

import android.graphics.Bitmap;
import android.view.View;

import com.wellazo.market.download.NamedBitmapCallback;

/**
 * Receives screenshot bitmaps and discards results for an app that is no longer shown.
 */
final class ImageLoadListener implements NamedBitmapCallback {
	final AppInfoPage owner;

	ImageLoadListener(AppInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onNamedBitmapLoaded(int id, String token, Bitmap bm) {
		// The token must match the current app's md5. A load that finishes after the user has
		// switched apps is dropped. A null token would throw NullPointerException.
		if (token.equals(owner.appInfo.getMd5())) {
			// The bitmap is cached even if the id is outside 1–3.
			owner.appInfo.cacheThumb(id, bm);
			switch (id) {
			case 1:
				owner.screenshot1.setImageBitmap(bm);
				owner.screenshot1Loading.setVisibility(View.GONE);
				break;
			case 2:
				owner.screenshot2.setImageBitmap(bm);
				owner.screenshot2Loading.setVisibility(View.GONE);
				break;
			case 3:
				owner.screenshot3.setImageBitmap(bm);
				owner.screenshot3Loading.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}

	}
}
