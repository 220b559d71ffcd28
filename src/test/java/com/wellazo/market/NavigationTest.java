/*
 * Robolectric tests of MainActivity's navigation: the bottom tabs, the home page's swipeable
 * screens and grids, and the order in which the back key closes things. Each test first launches
 * the activity against the MarketServer. List and grid contents arrive asynchronously, so the
 * tests run the main looper through waitUntil before reading them.
 */
package com.wellazo.market;

import static com.wellazo.market.MarketTestSupport.shown;
import static com.wellazo.market.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ydss.astat.UserSession;

import com.wellazo.market.bean.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NavigationTest extends MarketTestSupport {

	@Before
	public void launchApp() {
		activity = launch();
	}

	@Test
	public void eachTabShowsItsPageAndMarksItsLabel() {
		int[] labels = { R.id.main_label_home_txt, R.id.main_label_application_txt, R.id.main_label_game_txt,
				R.id.main_label_topic_txt, R.id.main_label_management_txt };
		int[] icons = { R.drawable.main_label_home_p, R.drawable.main_label_application_p, R.drawable.main_label_game_p,
				R.drawable.main_label_topic_p, R.drawable.main_label_management_p };
		int[] pages = { R.id.layout_home, R.id.layout_type_app, R.id.layout_type_game, R.id.layout_topic, R.id.layout_management };
		// Home (0) comes last, so every tab is seen both selected and unselected, and the activity
		// ends on home.
		for (int tab : new int[] { 1, 2, 3, 4, 0 }) {
			view(labels[tab]).performClick();
			for (int i = 0; i < labels.length; i++) {
				TextView label = (TextView) view(labels[i]);
				assertEquals(i == tab ? activity.yellowColor : Color.WHITE, label.getCurrentTextColor());
				// Index 1 of getCompoundDrawables is the top drawable; only the selected tab's
				// comes from its icon resource.
				assertEquals(i == tab, shadowOf(label.getCompoundDrawables()[1]).getCreatedFromResId() == icons[i]);
				// Only the selected tab's page is visible.
				assertEquals(i == tab, shown(view(pages[i])));
			}
		}
	}

	/**
	 * The app ids of every adapter item in order; each item must be an AppInfo.
	 */
	private static int[] ids(AbsListView list) {
		int[] ids = new int[list.getAdapter().getCount()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((AppInfo) list.getAdapter().getItem(i)).getAppId();
		}
		return ids;
	}

	/**
	 * Events go through dispatchTouchEvent, so the group's own interception decides whether it
	 * takes the drag: two purely horizontal moves of 100 px each, from x 250 to 50.
	 */
	private void swipeLeft(ViewGroup group) {
		long t = SystemClock.uptimeMillis();
		group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 100, 0));
		group.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 100, 0));
		group.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 100, 0));
		group.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 100, 0));
	}

	@Test
	public void homeGridsPageSwipeAndOpenApps() throws Exception {
		ViewGroup group = (ViewGroup) view(R.id.home_view_group);
		GridView recommend = (GridView) view(R.id.home_recommend_grid);
		waitUntil(() -> recommend.getAdapter() != null);
		// Home opens on screen 1, one group width in.
		assertEquals(group.getWidth(), group.getScrollX());

		// the "new" label: screen 0, the topic at index 6
		view(R.id.home_label_new_txt).performClick();
		assertEquals(0, group.getScrollX());
		GridView newGrid = (GridView) view(R.id.home_new_grid);
		waitUntil(() -> newGrid.getAdapter() != null && shown(newGrid));
		// The new grid holds 20 apps, and the first has id 50.
		assertEquals(50, ids(newGrid)[0]);
		assertEquals(20, ids(newGrid).length);
		assertEquals(activity.yellowColor, ((TextView) view(R.id.home_label_new_txt)).getCurrentTextColor());

		// swipes: recommend, then integration, which asks for a login
		swipeLeft(group);
		// Each left swipe advances one screen: recommend at one width, integration at two.
		assertEquals(group.getWidth(), group.getScrollX());
		waitUntil(() -> shown(recommend));
		swipeLeft(group);
		assertEquals(2 * group.getWidth(), group.getScrollX());
		// When not logged in, integration shows a login prompt whose button opens the login panel;
		// back closes that panel.
		assertTrue(shown(view(R.id.home_integration_login_view)));
		view(R.id.home_integration_login_btn).performClick();
		assertTrue(shown(view(R.id.layout_login)));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);

		// After logging in through UserSession directly and reselecting the label, integration
		// loads six apps starting at id 2.
		UserSession.login(activity, "user", "secret");
		view(R.id.home_label_integration_txt).performClick();
		GridView integration = (GridView) view(R.id.home_integration_grid);
		waitUntil(() -> integration.getAdapter() != null && shown(integration));
		assertFalse(shown(view(R.id.home_integration_login_view)));
		assertEquals(6, ids(integration).length);
		assertEquals(2, ids(integration)[0]);

		// end of the recommend grid adds the next 20
		view(R.id.home_label_recommend_txt).performClick();
		waitUntil(() -> recommend.getAdapter().getCount() == 20);
		// Reaching the end of the first 20 loads 20 more, so item 20 is the first of the second
		// page, with id 13.
		scrollToEnd(recommend);
		waitUntil(() -> recommend.getAdapter().getCount() > 20);
		assertEquals(40, recommend.getAdapter().getCount());
		assertEquals(13, ids(recommend)[20]);

		// a cell opens the detail page with that app
		recommend.performItemClick(null, 3, 3);
		assertTrue(shown(view(R.id.layout_software_info)));
		assertEquals("弹珠大作战", ((TextView) view(R.id.info_title_txt)).getText().toString());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(shown(view(R.id.layout_software_info)));

		// slide 1 opens the app with the md5 that CategoryClickListener names
		((ViewGroup) view(R.id.home_slides_group)).getChildAt(0).performClick();
		// The slide's detail page appears only after main-looper work runs, hence the wait.
		waitUntil(() -> shown(view(R.id.layout_software_info)));
		assertEquals("清理助手", ((TextView) view(R.id.info_title_txt)).getText().toString());
	}

	@Test
	public void backClosesOverlaysThenTabBackThenAsksToExit() {
		// login, detail and search open at once: back closes them top first
		view(R.id.home_search_btn).performClick();
		GridView recommend = (GridView) view(R.id.home_recommend_grid);
		waitUntil(() -> recommend.getAdapter() != null);
		// Search, a detail page and the login panel are opened in that order, so each back press
		// closes the most recent one.
		recommend.performItemClick(null, 0, 0);
		activity.mainPanel.showLogin();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(shown(view(R.id.layout_login)));
		assertTrue(shown(view(R.id.layout_software_info)));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(shown(view(R.id.layout_software_info)));
		assertTrue(shown(view(R.id.layout_search)));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(shown(view(R.id.layout_search)));

		// applications tab with a sort open: back returns to the sort list
		view(R.id.main_label_application_txt).performClick();
		ListView sorts = (ListView) view(R.id.type_app_list);
		clickRow(sorts, 0);
		assertTrue(shown(view(R.id.type_app_back_btn)));
		// With a sort open, back closes the sort's app list before anything else.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(shown(sorts));
		assertFalse(shown(view(R.id.type_app_back_btn)));

		// home: the exit dialog, whose confirm finishes the activity
		view(R.id.main_label_home_txt).performClick();
		// On home with nothing open, back shows the exit dialog instead of finishing.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> activity.isFinishing());
	}
}
