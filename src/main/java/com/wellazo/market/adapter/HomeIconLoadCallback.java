/*
 * Handles the end of a CachedIconTask for a HomeAdapter cell. It frees the cell's iconTasks slot;
 * when a bitmap was found, it stores it on the item and redraws. When the cache had nothing, it
 * starts a BitmapSaveTask with the item's md5 and icon url, at most two at once and never twice
 * for a cell, and that task reports to previewCallback.
 */
package com.wellazo.market.adapter;

import android.graphics.Bitmap;

import com.wellazo.market.download.BitmapSaveTask;
import com.wellazo.market.download.IconCallback;
import com.wellazo.market.bean.AppInfo;

final class HomeIconLoadCallback implements IconCallback {

	final HomeAdapter adapter;

	HomeIconLoadCallback(HomeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onIconLoaded(int index, Bitmap result) {
		if (adapter.iconTasks.containsKey(String.valueOf(index))) {
			adapter.iconTasks.remove(String.valueOf(index));
		}
		if (result != null) {
			adapter.setItemIcon(index, result);
			adapter.notifyDataSetChanged();
		} else {
			if (adapter.previewTasks.size() < 2 && !adapter.previewTasks.containsKey(String.valueOf(index))) {
				AppInfo appInfo = (AppInfo) adapter.items.get(index);
				BitmapSaveTask previewTask = new BitmapSaveTask(adapter.previewCallback, index);
				adapter.previewTasks.put(String.valueOf(index), previewTask);
				previewTask.execute(new String[] { appInfo.getMd5(), appInfo.getIconUrl() });
			}
		}
	}

}
