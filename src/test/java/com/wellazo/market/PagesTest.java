/*
 * Robolectric tests of the applications, games and topics tabs, run against the MarketServer.
 * checkSortPage runs the same walk on either sort tab, finding its views by a name prefix. The
 * walk covers sort titles, a sort's first and second pages, the no-more footer, back, a failed
 * first load and opening an app. The topics test also covers a topic that needs a login.
 */
package com.wellazo.market;

import static com.wellazo.market.MarketTestSupport.shown;
import static com.wellazo.market.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import cn.ydss.astat.UserSession;

import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.bean.SortInfo;
import com.wellazo.market.util.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PagesTest extends MarketTestSupport {

	@Before
	public void launchApp() {
		activity = launch();
	}

	/**
	 * Footer rows are left out, so only real items are cast to AppInfo.
	 */
	private static int[] ids(ListView list) {
		int[] ids = new int[list.getAdapter().getCount() - list.getFooterViewsCount()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((AppInfo) list.getAdapter().getItem(i)).getAppId();
		}
		return ids;
	}

	/**
	 * Inclusive at both ends: range(1, 20) gives the 20 ids 1 to 20.
	 */
	private static int[] range(int from, int to) {
		int[] ids = new int[to - from + 1];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = from + i;
		}
		return ids;
	}

	/** The sort list, a sort's pages to the end, back, and a row that opens the detail page. */
	private void checkSortPage(int tab, String prefix, String[] sortNames, int firstId) throws Exception {
		activity.findViewById(tab).performClick();
		// Both sort tabs name their views with the same suffixes, so the prefix selects one tab's
		// set.
		ListView sorts = (ListView) activity.findViewById(id(prefix + "_list"));
		assertEquals(sortNames.length, sorts.getAdapter().getCount());
		for (int i = 0; i < sortNames.length; i++) {
			assertEquals(sortNames[i], ((SortInfo) sorts.getAdapter().getItem(i)).getTitle());
		}

		clickRow(sorts, 0);
		assertEquals(sortNames[0], text(id(prefix + "_title_txt")));
		assertTrue(shown(activity.findViewById(id(prefix + "_back_btn"))));
		ListView apps = (ListView) activity.findViewById(id(prefix + "_child_list"));
		waitUntil(() -> shown(apps) && apps.getAdapter() != null);
		// The first page holds 20 consecutive ids starting at firstId.
		assertArrayEquals(range(firstId, firstId + 19), ids(apps));

		scrollToEnd(apps);
		waitUntil(() -> ids(apps).length > 20);
		// The second page adds only two, so the sort holds 22 apps, and a further scroll shows the
		// no-more footer.
		assertArrayEquals(range(firstId, firstId + 21), ids(apps));
		scrollToEnd(apps);
		TextView footer = (TextView) apps.findViewById(R.id.footer_text);
		assertEquals(activity.getString(R.string.footer_nomore), footer.getText().toString());

		activity.findViewById(id(prefix + "_back_btn")).performClick();
		assertTrue(shown(sorts));
		assertFalse(shown(apps));

		// a first page that fails returns to the sort list, where a tap asks again
		String api = ApiUrls.apiUrl;
		unreachableApi();
		clickRow(sorts, 1);
		waitUntil(() -> shown(sorts));
		assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
		assertFalse(shown(activity.findViewById(id(prefix + "_child_loading_view"))));
		ApiUrls.apiUrl = api;
		clickRow(sorts, 1);
		// A count above one means at least one app has loaded besides the footer.
		waitUntil(() -> shown(apps) && apps.getAdapter().getCount() > 1);
		activity.findViewById(id(prefix + "_back_btn")).performClick();

		clickRow(sorts, 0);
		waitUntil(() -> shown(apps));
		clickRow(apps, 4);
		assertTrue(shown(activity.findViewById(R.id.layout_software_info)));
		assertEquals(((AppInfo) apps.getAdapter().getItem(4)).getTitle(), text(R.id.info_title_txt));
	}

	/**
	 * Resolves an id by name in the app's package; an unknown name gives 0.
	 */
	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	@Test
	public void applicationSorts() throws Exception {
		checkSortPage(R.id.main_label_application_txt, "type_app", new String[] { "系统工具", "影音播放", "社交通讯" }, 1);
	}

	@Test
	public void gameSorts() throws Exception {
		// The games tab's first sort starts at id 27.
		checkSortPage(R.id.main_label_game_txt, "type_game", new String[] { "休闲益智", "动作射击" }, 27);
	}

	@Test
	public void topicsShowTheirAppsInOrderAndTheNinthNeedsLogin() throws Exception {
		activity.findViewById(R.id.main_label_topic_txt).performClick();
		ListView topics = (ListView) activity.findViewById(R.id.topic_list);
		ListView apps = (ListView) activity.findViewById(R.id.topic_child_list);
		assertEquals(9, topics.getAdapter().getCount());

		clickRow(topics, 0);
		assertEquals("装机必备", text(R.id.topic_title_txt));
		waitUntil(() -> shown(apps) && apps.getAdapter() != null);
		// The topic keeps this server order instead of sorting by id; 20 apps arrive first, then
		// the remaining 5.
		int[] order = { 5, 3, 9, 1, 12, 7, 22, 15, 2, 18, 11, 4, 20, 6, 14, 8, 21, 10, 17, 13, 16, 19, 23, 24, 25 };
		assertArrayEquals(java.util.Arrays.copyOf(order, 20), ids(apps));
		scrollToEnd(apps);
		waitUntil(() -> ids(apps).length > 20);
		assertArrayEquals(order, ids(apps));
		activity.findViewById(R.id.topic_back_btn).performClick();
		assertTrue(shown(topics));

		clickRow(topics, 8);
		// Topic 8 needs a login: without one it only shows a toast and the list stays put.
		assertEquals("未登录", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(topics));
		assertFalse(shown(activity.findViewById(R.id.topic_back_btn)));

		UserSession.login(activity, "user", "secret");
		clickRow(topics, 8);
		waitUntil(() -> shown(apps));
		// When logged in, topic 8 lists the even ids 2 to 12.
		assertArrayEquals(new int[] { 2, 4, 6, 8, 10, 12 }, ids(apps));
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertTrue(shown(topics));

		// Left unreachable; startServer, run before the next test, points ApiUrls at a new server
		// again.
		unreachableApi();
		clickRow(topics, 1);
		waitUntil(() -> shown(topics));
		assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
		assertFalse(shown(activity.findViewById(R.id.topic_child_loading_view)));
	}
}
