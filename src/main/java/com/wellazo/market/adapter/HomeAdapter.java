/*
 * Fills the home grid: each cell shows an app's icon, name and type name, plus a download image
 * that queues the app with DownloadManager. Icons load lazily as in the app list, with at most two
 * icon loads and two preview loads running at once. HomeIconLoadCallback handles icon results and
 * starts preview loads whose results go to previewCallback, a ThumbCallback. The iconTasks and
 * previewTasks maps, keyed by cell position, are shared with those callbacks.
 */
package com.wellazo.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellazo.market.R;
import com.wellazo.market.download.BitmapCallback;
import com.wellazo.market.download.CachedIconTask;
import com.wellazo.market.download.IconCallback;
import com.wellazo.market.bean.AppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HomeAdapter extends HomeGridAdapter {

	private IconCallback iconCallback;
	BitmapCallback previewCallback;
	/**
	 * Icon loads in progress, keyed by position as a string; HomeIconLoadCallback removes an entry
	 * when its load ends.
	 */
	Map iconTasks;
	/**
	 * Preview loads in progress; HomeIconLoadCallback adds them, at most two.
	 */
	Map previewTasks;

	public HomeAdapter(Context context, List objects) {
		super(context, objects);
		iconCallback = new HomeIconLoadCallback(this);
		previewCallback = new ThumbCallback(this);
		iconTasks = new HashMap();
		previewTasks = new HashMap();
	}

	@Override
	protected final ViewHolder createViewHolder(View view) {
		ImageView iconView = (ImageView) view.findViewById(R.id.home_item_icon);
		TextView nameView = (TextView) view.findViewById(R.id.home_item_name);
		TextView typeView = (TextView) view.findViewById(R.id.home_item_typename);
		ImageView downloadView = (ImageView) view.findViewById(R.id.home_item_download);

		// The add order fixes the indexes bindViewHolder switches on: 0 icon, 1 name, 2 type name,
		// 3 download image.
		ViewHolder holder = new ViewHolder(this);
		holder.addView(iconView);// icon
		holder.addView(nameView);// name
		holder.addView(typeView);// type name
		holder.addView(downloadView);// download pic
		return holder;
	}

	/**
	 * The bitmap is kept on the item, so a rebind shows it without a new load.
	 */
	public final void setItemIcon(int position, Bitmap icon) {
		((AppInfo) items.get(position)).setIconBitmap(icon);
	}

	@Override
	protected final void bindViewHolder(ViewHolder holder, int position) {
		// 取得当前索引对应的app数据
		AppInfo appInfo = (AppInfo) items.get(position);
		View v;
		for (int i = 0; i < holder.size(); i++) {
			v = holder.getView(i);
			if (v instanceof ImageView) {
				switch (i) {
				case 0:// icon
					((ImageView) v).setImageResource(R.drawable.app_empty_icon);
					Bitmap bitmap = appInfo.getIconBitmap();
					if (bitmap != null) {
						((ImageView) v).setImageBitmap(bitmap);
					} else {
						// At most two loads run at once and a position never has two; a skipped
						// cell tries again on a later bind, such as the redraw after a load ends.
						if (iconTasks.size() < 2 && !iconTasks.containsKey(String.valueOf(position))) {
							CachedIconTask iconTask = new CachedIconTask(iconCallback, position);
							iconTasks.put(String.valueOf(position), iconTask);
							iconTask.execute(new String[] { appInfo.getMd5() });
						}
					}
					break;
				case 3:
					// The download image is an ImageView, so its click handler is set in this
					// branch; a new one on each bind ties a recycled cell to its current item.
					v.setOnClickListener(new HomeItemClickListener(this, appInfo));
					break;
				}
			} else if (v instanceof TextView) {
				// 文本内容显示组件
				switch (i) {
				case 1:// title
					((TextView) v).setText(appInfo.getTitle());
					break;
				case 2:// type name
					((TextView) v).setText(appInfo.getTypeName());
					break;
				}
			}
		}
	}

	public final void addItems(List newItems) {
		// The passed list is appended to the adapter's own items list, and the grid is then redrawn.
		items.addAll(newItems);
		notifyDataSetChanged();
	}
}
