/*
 * Fills the application list: each row shows an app's icon, title, type name, size and version,
 * plus a download view that queues the app with DownloadManager. Icons load lazily: bindViewHolder
 * starts a CachedIconTask for a row without a bitmap, AppIconLoadCallback stores the result or
 * falls back to a BitmapSaveTask, and AppPreviewLoadCallback stores that result. Each callback
 * puts the bitmap on the AppInfo and redraws the list. The iconTasks and previewTasks maps, keyed
 * by row position, are shared with both callbacks and cap how many loads run.
 */
package com.wellazo.market.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellazo.market.R;
import com.wellazo.market.download.BitmapCallback;
import com.wellazo.market.download.BitmapSaveTask;
import com.wellazo.market.download.CachedIconTask;
import com.wellazo.market.download.IconCallback;
import com.wellazo.market.bean.AppInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AppListAdapter extends StripedListAdapter {

	/**
	 * Keeps two decimal places, with a "." in every locale; the text is parsed back to a float, so
	 * a trailing zero is dropped (2.50 shows as 2.5).
	 */
	private static DecimalFormat sizeFormat = new DecimalFormat("########.00", new DecimalFormatSymbols(Locale.US));

	private IconCallback iconCallback;
	/**
	 * Package-visible so AppIconLoadCallback can hand it to the BitmapSaveTasks it starts.
	 */
	BitmapCallback previewCallback;
	/**
	 * Icon loads in progress, keyed by the row position as a string; AppIconLoadCallback removes
	 * an entry when its load ends.
	 */
	Map<String, CachedIconTask> iconTasks;
	/**
	 * Preview loads in progress, keyed like iconTasks; AppIconLoadCallback adds entries (at most
	 * four) and AppPreviewLoadCallback removes them.
	 */
	Map<String, BitmapSaveTask> previewTasks;

	public AppListAdapter(Context context, List<?> items) {
		// The base constructor copies items, so addItems later extends only this adapter's list.
		super(context, items, R.layout.list_item_application);
		iconCallback = new AppIconLoadCallback(this);
		previewCallback = new AppPreviewLoadCallback(this);
		iconTasks = new HashMap<String, CachedIconTask>();
		previewTasks = new HashMap<String, BitmapSaveTask>();
	}

	@Override
	protected final ViewHolder createViewHolder(View view) {
		// 取得ViewHolder对象，这样就减少了每次findViewById的操作，优化性能的标准做法

		ImageView iconView = (ImageView) view.findViewById(R.id.application_item_icon);
		TextView titleView = (TextView) view.findViewById(R.id.application_item_name);
		TextView typeView = (TextView) view.findViewById(R.id.application_item_author);
		ImageView ratingView = (ImageView) view.findViewById(R.id.application_item_rating);
		TextView sizeView = (TextView) view.findViewById(R.id.application_item_size);
		TextView versionView = (TextView) view.findViewById(R.id.application_item_version);
		TextView downloadView = (TextView) view.findViewById(R.id.application_item_download);

		// The order of addView sets the index that bindViewHolder switches on: 0 icon, 1 title, 2
		// type name, 3 rating, 4 size, 5 version, 6 download.
		ViewHolder viewHolder = new ViewHolder(this);
		// 设置图标显示组件，并保存到缓冲对象中
		viewHolder.addView(iconView);
		// 设置名称显示组件
		viewHolder.addView(titleView);
		// 设置描述信息显示组件
		viewHolder.addView(typeView);
		// 设置点评显示组件
		viewHolder.addView(ratingView);
		// 设置大小显示组件
		viewHolder.addView(sizeView);
		// 设置版本显示组件
		viewHolder.addView(versionView);
		// 设置下载显示组件
		viewHolder.addView(downloadView);

		return viewHolder;
	}

	/**
	 * The bitmap is kept on the item, so a rebind of a recycled row shows it without loading
	 * again; position must be a valid index into items.
	 */
	public final void setItemIcon(int position, Bitmap icon) {
		((AppInfo) items.get(position)).setIconBitmap(icon);
	}

	@Override
	protected final void bindViewHolder(ViewHolder holder, int position) {
		// 取得当前索引对应的app数据
		AppInfo appInfo = (AppInfo) items.get(position);
		View v;
		// Each view is handled by its holder index and type; index 3, the rating ImageView, has no
		// case and keeps its inflated content.
		for (int i = 0; i < holder.size(); i++) {
			v = holder.getView(i);
			if (v instanceof ImageView) {
				// 图标显示组件
				switch (i) {
				case 0:// icon
					// 设置默认图标
					((ImageView) v).setImageResource(R.drawable.app_empty_icon);
					Bitmap bitmap = appInfo.getIconBitmap();
					if (bitmap != null) {
						((ImageView) v).setImageBitmap(bitmap);
					} else {
						// At most four icon loads run at once and a row never has two; a row
						// skipped here tries again on a later bind, such as the redraw after
						// another load ends.
						if (iconTasks.size() < 4 && !iconTasks.containsKey(String.valueOf(position))) {
							CachedIconTask iconTask = new CachedIconTask(iconCallback, position);
							iconTasks.put(String.valueOf(position), iconTask);
							iconTask.execute(new String[] { appInfo.getMd5() });
						}
					}
					break;
				default:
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
				case 4:// size
					if (appInfo.getSize() != null) {
						// getSize holds a byte count as a decimal int string, and parseInt throws
						// on anything else. Example: "3145728" gives 3072 KB, which is over 1000,
						// so it shows 3.0MB; "512000" gives 500 KB and shows 500.0KB; "1034240"
						// gives 1010 KB, so it is formatted as .99 and shows 0.99MB.
						float count = Integer.parseInt(appInfo.getSize()) / 1024f;
						if (count > 1000) {
							count = Float.parseFloat(sizeFormat.format(count / 1024f));
							((TextView) v).setText(String.valueOf(count) + "MB");
						} else {
							count = Float.parseFloat(sizeFormat.format(count));
							((TextView) v).setText(String.valueOf(count) + "KB");
						}
					}
					break;
				case 5:// version
					((TextView) v).setText(appInfo.getVersionName());
					break;
				case 6:// download
					// A new listener on every bind keeps a recycled row's download view tied to
					// the item shown now.
					v.setOnClickListener(new AppItemClickListener(this, appInfo));
					break;
				}
			}
		}
	}

	/**
	 * New items go at the end, so positions that running icon tasks hold still point at the same
	 * items.
	 */
	public final void addItems(List<?> newItems) {
		// The passed list is appended to the adapter's own items list, and the list is then redrawn.
		items.addAll(newItems);
		notifyDataSetChanged();
	}

}
