/*
 * Drives the launched MainActivity, inherited from MarketTestSupport, through search and the app
 * detail page. A search is paged through, opened, tried with no match and then tried again after
 * unreachableApi, where the notice shows and the list hides. The detail tests open the fifth app
 * of the first sort and check its fields and size text. They also check that its icon is cached
 * under a folder named by its md5 and is read back from there on a second opening.
 */
package com.wellazo.market;

import static com.wellazo.market.MarketTestSupport.shown;
import static com.wellazo.market.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellazo.market.bean.AppInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class SearchDetailTest extends MarketTestSupport {

	@Before
	public void launchApp() {
		activity = launch();
	}

	private void search(String keyword) {
		// no view holds the focus, as Robolectric's Activity reports it
		EditText input = (EditText) activity.findViewById(R.id.search_input);
		input.setText(keyword);
		activity.findViewById(R.id.search_btn).performClick();
	}

	@Test
	public void searchPagesResultsAndReportsFailure() throws Exception {
		activity.findViewById(R.id.home_search_btn).performClick();
		assertTrue(shown(activity.findViewById(R.id.layout_search)));
		ListView list = (ListView) activity.findViewById(R.id.search_list);

		search("助手");
		waitUntil(() -> shown(list));
		// The adapter's count includes the footer row that holds footer_text, so one is taken off:
		// a first page holds 20 results.
		assertEquals(20, list.getAdapter().getCount() - 1);
		scrollToEnd(list);
		// Scrolling to the end asks for the next page; 22 matches in all give a second page of 2.
		waitUntil(() -> list.getAdapter().getCount() - 1 == 22);
		scrollToEnd(list);
		assertEquals(activity.getString(R.string.footer_nomore), ((TextView) list.findViewById(R.id.footer_text)).getText().toString());

		// Row 21 is the 22nd and last result, which came from the second page.
		clickRow(list, 21);
		assertTrue(shown(activity.findViewById(R.id.layout_software_info)));
		assertEquals("通讯录助手", text(R.id.info_title_txt));
		activity.findViewById(R.id.info_title_back).performClick();

		search("没有这个名字");
		// A count of one means only the footer is left, so a keyword with no match still shows the
		// list.
		waitUntil(() -> shown(list) && list.getAdapter().getCount() == 1);

		unreachableApi();
		search("助手");
		// The keyword that found 22 results before must now fail, which shows the notice and hides
		// the list.
		waitUntil(() -> text(R.id.search_notice_txt).equals("搜索失败"));
		assertFalse(shown(list));

		activity.findViewById(R.id.search_back_btn).performClick();
		assertFalse(shown(activity.findViewById(R.id.layout_search)));
	}

	/**
	 * Null while the view holds no BitmapDrawable, so waits can poll it before an image arrives.
	 */
	private static Bitmap bitmapOf(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/** Its own sandbox, so that the app's size formats are made in this locale. */
	@Test
	@Config(qualifiers = "de", instrumentedPackages = "com.wellazo.market.adapter")
	public void sizesKeepTheirPointWhereTheLocaleWritesAComma() throws Exception {
		activity.findViewById(R.id.main_label_application_txt).performClick();
		clickRow((ListView) activity.findViewById(R.id.type_app_list), 0);
		ListView apps = (ListView) activity.findViewById(R.id.type_app_child_list);
		waitUntil(() -> shown(apps) && apps.getAdapter() != null);
		// Builds the fifth row straight from the adapter, so its size text is read whether or not
		// the list has drawn that row.
		TextView size = (TextView) apps.getAdapter().getView(4, null, apps).findViewById(R.id.application_item_size);
		assertEquals("341.8KB", size.getText().toString());
		clickRow(apps, 4);
		assertEquals("341.8KB", text(R.id.info_size));
	}

	@Test
	public void detailShowsTheAppAndCachesItsIcon() throws Exception {
		activity.findViewById(R.id.main_label_application_txt).performClick();
		ListView sorts = (ListView) activity.findViewById(R.id.type_app_list);
		clickRow(sorts, 0);
		ListView apps = (ListView) activity.findViewById(R.id.type_app_child_list);
		waitUntil(() -> shown(apps) && apps.getAdapter() != null);
		AppInfo app = (AppInfo) apps.getAdapter().getItem(4);
		clickRow(apps, 4);

		assertTrue(shown(activity.findViewById(R.id.layout_software_info)));
		assertEquals("安全助手", text(R.id.info_title_txt));
		assertEquals("341.8KB", text(R.id.info_size));
		assertEquals("系统工具", text(R.id.info_type));
		assertEquals("50", text(R.id.info_credit));
		assertEquals("1.0", text(R.id.info_version));
		assertEquals("1185", text(R.id.info_download_count));
		assertEquals("2026-06-06", text(R.id.info_last_update));
		waitUntil(() -> text(R.id.info_desc).equals("安全助手：一款好用的应用，第5号。"));

		ImageView icon = (ImageView) activity.findViewById(R.id.info_icon);
		File cached = new File(Environment.getExternalStorageDirectory(), "samplevendor/cache/" + app.getMd5() + "/icon");
		// 48 is the width of every icon the catalog server sends, so this waits for the network
		// icon and for its copy on disk.
		waitUntil(() -> bitmapOf(icon) != null && bitmapOf(icon).getWidth() == 48 && cached.length() > 0);
		// All three loading views must hide before the third screenshot is checked; the server
		// draws screenshots 200 pixels high.
		int[] shots = { R.id.info_img_loading_1, R.id.info_img_loading_2, R.id.info_img_loading_3 };
		for (int shot : shots) {
			waitUntil(() -> !shown(activity.findViewById(shot)));
		}
		assertEquals(200, bitmapOf((ImageView) activity.findViewById(R.id.info_img_3)).getHeight());

		activity.findViewById(R.id.info_title_back).performClick();
		assertFalse(shown(activity.findViewById(R.id.layout_software_info)));

		// a second opening reads the icon from the cache folder, once the rows' own icon loads,
		// which write the same file, are done
		waitForBackgroundWork();
		// The cached icon is overwritten with a 3-pixel PNG; as the server's icons are 48 wide, a
		// width of 3 proves the file was read.
		Bitmap marker = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		marker.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(cached)) {
			marker.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Clearing the icon held on the AppInfo keeps the detail page from showing it without
		// reading the cache.
		app.setIconBitmap(null);
		clickRow(apps, 4);
		waitUntil(() -> bitmapOf(icon) != null && bitmapOf(icon).getWidth() == 3);
	}
}
