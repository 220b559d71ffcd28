/*
 * Detail screen for one app, built over views already in the activity layout. showAppInfo fills in
 * each field the AppInfo carries. The icon comes from its bitmap or from CachedIconTask, and the
 * screenshots come from cached thumbs or UrlBitmapTask. When the description or a screenshot URL
 * is missing, AppDetailTask is started with the page's handler instead. Package-private views and
 * the current appInfo are shared with the listener and handler classes, which update the page from
 * callbacks. reset() hides the page and clears the images and description before it is reused.
 */
package com.wellazo.market.pages;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellazo.market.R;
import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.download.BitmapCallback;
import com.wellazo.market.download.CachedIconTask;
import com.wellazo.market.download.IconCallback;
import com.wellazo.market.download.NamedBitmapCallback;
import com.wellazo.market.download.UrlBitmapTask;
import com.wellazo.market.task.AppDetailTask;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class AppInfoPage extends BaseView 
{

	private View layout;
	private TextView titleText;
	private ImageView backButton;
	ImageView iconView;
	private TextView sizeText;
	private TextView typeText;
	private TextView creditText;
	private TextView versionText;
	private TextView downloadCountText;
	private TextView lastUpdateText;
	ImageView screenshot1;
	View screenshot1Loading;
	ImageView screenshot2;
	View screenshot2Loading;
	ImageView screenshot3;
	View screenshot3Loading;
	private ImageView downloadButton;
	/**
	 * The "########.00" pattern gives two decimals, with a "." in every locale. The result is
	 * parsed back to float, so trailing zeros are dropped. For example, 1.50 is shown as "1.5".
	 */
	private static DecimalFormat sizeFormat = new DecimalFormat("########.00", new DecimalFormatSymbols(Locale.US));
	TextView descText;

	/**
	 * The app shown now. IconLoadListener, ExtraIconLoadListener and ImageLoadListener read it
	 * when a load finishes, so it must be set by showAppInfo before any of them runs.
	 */
	AppInfo appInfo;

	/**
	 * These callback objects are built in field initializers, before the constructor body runs, so
	 * they already exist when init() and showAppInfo use them.
	 */
	public final Handler handler = new AppInfoHandler(this);
	NamedBitmapCallback imageListener = new ImageLoadListener(this);
	private IconCallback iconListener = new IconLoadListener(this);
	BitmapCallback extraIconListener = new ExtraIconLoadListener(this);
	BackListener backListener;

	/**
	 * backListener is stored before init() so it is in place before the back button gets its
	 * listener.
	 */
	public AppInfoPage(Context context, BackListener listener) 
	{
		super(context);
		this.backListener = listener;
		init();
	}

	@Override
	protected final void initViews() 
	{
		layout = activity.findViewById(R.id.layout_software_info);
		titleText = (TextView) activity.findViewById(R.id.info_title_txt);
		backButton = (ImageView) activity.findViewById(R.id.info_title_back);
		iconView = (ImageView) activity.findViewById(R.id.info_icon);
		sizeText = (TextView) activity.findViewById(R.id.info_size);
		typeText = (TextView) activity.findViewById(R.id.info_type);
		creditText = (TextView) activity.findViewById(R.id.info_credit);
		versionText = (TextView) activity.findViewById(R.id.info_version);
		downloadCountText = (TextView) activity.findViewById(R.id.info_download_count);
		lastUpdateText = (TextView) activity.findViewById(R.id.info_last_update);
		screenshot1 = (ImageView) activity.findViewById(R.id.info_img_1);
		screenshot2 = (ImageView) activity.findViewById(R.id.info_img_2);
		screenshot3 = (ImageView) activity.findViewById(R.id.info_img_3);
		screenshot1Loading = activity.findViewById(R.id.info_img_loading_1);
		screenshot2Loading = activity.findViewById(R.id.info_img_loading_2);
		screenshot3Loading = activity.findViewById(R.id.info_img_loading_3);
		downloadButton = (ImageView) activity.findViewById(R.id.info_btn_download);
		descText = (TextView) activity.findViewById(R.id.info_desc);
	}

	/**
	 * Makes the layout visible even when app is null. In that case the previously shown data
	 * is left as it is.
	 */
	public final void showAppInfo(AppInfo app) {
		layout.setVisibility(View.VISIBLE);

		if (app != null) 
		{
			this.appInfo = app;

			if (app.getTitle() != null) 
			{
				titleText.setText(app.getTitle());
			}

			if (app.getIconBitmap() != null) 
			{
				iconView.setImageBitmap(app.getIconBitmap());
			} 
			else 
			{
				// With no bitmap on the app, the cached icon is looked up by md5 with id 0.
				// IconLoadListener falls back to downloading from the icon URL if that lookup
				// yields nothing.
				new CachedIconTask(iconListener, 0).execute(new String[] { app.getMd5() });
			}

			if (app.getSize() != null) 
			{
				// The size string is parsed as an int count of bytes, so a non-numeric value
				// throws NumberFormatException. The MB switch happens above 1000 KB, not 1024. For
				// example, 1034240 bytes is 1010 KB, so it shows as 1010/1024 = 0.986 → ".99" →
				// "0.99MB". 512 bytes is 0.5 KB → ".50" → "0.5KB".
				int size = Integer.parseInt(app.getSize());
				float sizeKb = (float) size/1024;
				if (sizeKb > 1000) 
				{
					float MB = Float.parseFloat(sizeFormat.format(sizeKb / 1024));
					sizeText.setText(String.valueOf(MB) + "MB");
				}
				else 
				{
					float KB = Float.parseFloat(sizeFormat.format(sizeKb));
					sizeText.setText(String.valueOf(KB) + "KB");
				}
			}
			
			if (app.getTypeName() != null) 
			{
				typeText.setText(app.getTypeName());
			}
			
			// -1 marks an unset credit or download count, so the old text stays in place.
			if (app.getCredit() != -1) 
			{
				creditText.setText(String.valueOf(app.getCredit()));
			}
			
			if (app.getVersionName() != null) 
			{
				versionText.setText(app.getVersionName());
			}
			
			if (app.getDownloadCount() != -1) 
			{
				downloadCountText.setText(String.valueOf(app.getDownloadCount()));
			}
			
			if (app.getUpdateTime() != null) 
			{
				// Only the first ten characters of the update time are shown. A shorter string
				// throws StringIndexOutOfBoundsException.
				String lastUpdate = app.getUpdateTime().substring(0, 10);
				lastUpdateText.setText(lastUpdate);
			}
			
			// All four values are needed before the local data is used. If any one is null, the
			// whole set is fetched again through AppDetailTask.
			if (app.getDescription() != null && app.getScreenshot1Url() != null 
					&& app.getScreenshot2Url() != null && app.getScreenshot3Url() != null) 
			{
				descText.setText(app.getDescription());
				// A cached thumb is shown at once and its loading view hidden. Otherwise a
				// UrlBitmapTask starts with the md5 token and the slot id, and ImageLoadListener
				// later stores the result with cacheThumb, so showing the same app again skips the
				// download.
				if (app.getCachedThumb(1) != null) 
				{
					screenshot1.setImageBitmap(app.getCachedThumb(1));
					screenshot1Loading.setVisibility(View.GONE);
				} 
				else 
				{
					new UrlBitmapTask(imageListener, 1).execute(new String[] { app.getMd5(), app.getScreenshot1Url() });
				}
				if (app.getCachedThumb(2) != null) 
				{
					screenshot2.setImageBitmap(app.getCachedThumb(2));
					screenshot2Loading.setVisibility(View.GONE);
				} else 
				{
					new UrlBitmapTask(imageListener, 2).execute(new String[] { app.getMd5(), app.getScreenshot2Url() });
				}
				if (app.getCachedThumb(3) != null) 
				{
					screenshot3.setImageBitmap(app.getCachedThumb(3));
					screenshot3Loading.setVisibility(View.GONE);
				} 
				else 
				{
					new UrlBitmapTask(imageListener, 3).execute(new String[] { app.getMd5(), app.getScreenshot3Url() });
				}
			} 
			else 
			{
				new AppDetailTask(handler, app).start();
			}

		}
	}

	@Override
	protected final void bindListeners() 
	{
		backButton.setOnClickListener(new AppInfoBackClickListener(this));
		downloadButton.setOnClickListener(new AppInfoDownloadClickListener(this));
	}

	/**
	 * Title, size, type, credit, version, download count and update texts are not cleared here.
	 * The next showAppInfo overwrites each one only when the new app has a value for it.
	 */
	public final void reset() {
		layout.setVisibility(View.GONE);

		// Clear the shown app data
		iconView.setImageResource(R.drawable.app_empty_icon);
		descText.setText("");
		screenshot1.setImageBitmap(null);
		screenshot2.setImageBitmap(null);
		screenshot3.setImageBitmap(null);
		screenshot1Loading.setVisibility(View.VISIBLE);
		screenshot2Loading.setVisibility(View.VISIBLE);
		screenshot3Loading.setVisibility(View.VISIBLE);
	}

	/**
	 * isShown() is true only when the layout and every ancestor are visible, not only when this
	 * layout's own flag is VISIBLE.
	 */
	public final boolean isVisible() {
		return layout.isShown();
	}

}
