/*
 * Receives a BitmapSaveTask result for an AppListAdapter row: it frees the row's previewTasks
 * slot, stores the bitmap on the item even when it is null, and redraws the list.
 */
package com.wellazo.market.adapter;

import android.graphics.Bitmap;

import com.wellazo.market.download.BitmapCallback;

final class AppPreviewLoadCallback implements BitmapCallback {

	final AppListAdapter adapter;

	AppPreviewLoadCallback(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onBitmapLoaded(int index, Bitmap result) {
		if (adapter.previewTasks.containsKey(String.valueOf(index))) {
			adapter.previewTasks.remove(String.valueOf(index));
		}
		adapter.setItemIcon(index, result);
		adapter.notifyDataSetChanged();
	}

}
