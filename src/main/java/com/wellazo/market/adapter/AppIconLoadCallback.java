/*
 * Handles the end of a CachedIconTask for an AppListAdapter row. It frees the row's iconTasks
 * slot; when a bitmap was found, it stores it on the item and redraws the list.
 */
package com.wellazo.market.adapter;

import android.graphics.Bitmap;

import com.wellazo.market.download.BitmapSaveTask;
import com.wellazo.market.download.IconCallback;
import com.wellazo.market.bean.AppInfo;

final class AppIconLoadCallback implements IconCallback {

	final AppListAdapter adapter;

	AppIconLoadCallback(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onIconLoaded(int index, Bitmap result) {
		// Freeing the slot lets bindViewHolder start another icon load, because it allows only
		// four at a time.
		if (adapter.iconTasks.containsKey(String.valueOf(index))) {
			adapter.iconTasks.remove(String.valueOf(index));
		}
		if (result != null) {
			adapter.setItemIcon(index, result);
			adapter.notifyDataSetChanged();
		} else {
			// When the cache had nothing, a BitmapSaveTask fetches the icon from its url, at most
			// four at once and never twice for a row; its result goes to previewCallback.
			if (adapter.previewTasks.size() < 4 && !adapter.previewTasks.containsKey(String.valueOf(index))) {
				AppInfo appInfo = (AppInfo) adapter.items.get(index);
				BitmapSaveTask previewTask = new BitmapSaveTask(adapter.previewCallback, index);
				adapter.previewTasks.put(String.valueOf(index), previewTask);
				previewTask.execute(new String[] { appInfo.getMd5(), appInfo.getIconUrl() });
			}
		}
	}
}
