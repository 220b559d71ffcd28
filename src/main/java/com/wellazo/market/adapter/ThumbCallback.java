/*
 * Takes a loaded bitmap for an item index, drops that index's entry from the adapter's
 * previewTasks, stores the bitmap as the item's icon and redraws the list.
 */
package com.wellazo.market.adapter;

import android.graphics.Bitmap;

import com.wellazo.market.download.BitmapCallback;

final class ThumbCallback implements BitmapCallback {

	final HomeAdapter adapter;

	ThumbCallback(HomeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onBitmapLoaded(int index, Bitmap bitmap) {
		if (adapter.previewTasks.containsKey(String.valueOf(index))) {
			adapter.previewTasks.remove(String.valueOf(index));
		}
		adapter.setItemIcon(index, bitmap);
		adapter.notifyDataSetChanged();
	}
}
