/*
 * Checks the page trackers, the version check and DownloadManager, with MarketTestSupport reset
 * around each test. IdPageTracker cuts each topic's ids into pages of 20, and both trackers report
 * held pages and the end from the current page. The download tests check that the single
 * DownloadManager follows a recreated MainActivity, and how its listener handles a failed and a
 * cancelled download.
 */
package com.wellazo.market.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.wellazo.market.MainActivity;
import com.wellazo.market.MarketTestSupport;
import com.wellazo.market.R;
import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.bean.SortInfo;
import com.wellazo.market.bean.TopicInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Before
	public void setUp() throws Exception {
		MarketTestSupport.reset();
	}

	@After
	public void tearDown() throws Exception {
		MarketTestSupport.waitForBackgroundWork();
		MarketTestSupport.reset();
	}

	/**
	 * Ids run from 1 to count, so the page contents are easy to predict.
	 */
	private static TopicInfo topic(int count) {
		int[] ids = new int[count];
		for (int i = 0; i < count; i++) {
			ids[i] = i + 1;
		}
		TopicInfo topic = new TopicInfo();
		topic.setAppIds(ids);
		return topic;
	}

	@Test
	public void idPageTrackerSplitsIdsIntoPagesOfTwenty() {
		IdPageTracker tracker = IdPageTracker.getInstance(Arrays.asList(topic(45), topic(40)));
		assertEquals("1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20", tracker.getPageIds(0, 1));
		// 45 ids give pages 1 to 20, 21 to 40 and 41 to 45; page 2 of the 40-id topic is its last
		// full page of 20.
		assertEquals("41,42,43,44,45", tracker.getPageIds(0, 3));
		assertEquals(20, tracker.getPageIds(1, 2).split(",").length);
		assertTrue(tracker.getPageIds(1, 2).endsWith(",40"));
	}

	@Test
	public void trackersKnowHeldPagesAndTheEnd() {
		IdPageTracker ids = IdPageTracker.getInstance(Arrays.asList(topic(45)));
		SortInfo sort = new SortInfo();
		sort.setCount(40);
		// The second sort keeps its default count, and isDone(1) is already true for it with no
		// page loaded.
		SortInfo empty = new SortInfo();
		PageTracker sorts = PageTracker.getInstance(Arrays.asList(sort, empty));
		assertTrue(sorts.isDone(1));
		assertFalse(ids.hasPage(0, 1));
		assertFalse(sorts.hasPage(0, 1));

		// A one-app page is enough for hasPage to report page 1 as held.
		List<AppInfo> page = new ArrayList<AppInfo>(Arrays.asList(new AppInfo()));
		ids.addLoadedPage(0, page);
		ids.setCurrentPage(0, 1);
		sorts.addLoadedPage(0, page);
		sorts.setCurrentPage(0, 1);
		assertTrue(ids.hasPage(0, 1));
		assertFalse(ids.hasPage(0, 2));
		assertTrue(sorts.hasPage(0, 1));
		assertFalse(sorts.hasPage(0, 2));
		assertFalse(ids.isDone(0));
		assertFalse(sorts.isDone(0));

		// The end is reached at page 3 of 45 ids and at page 2 of a count of 40, each the last
		// page of 20.
		ids.setCurrentPage(0, 3);
		sorts.setCurrentPage(0, 2);
		assertTrue(ids.isDone(0));
		assertTrue(sorts.isDone(0));
	}

	@Test
	public void versionCheckerComparesWithTheInstalledVersionCode() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// Only a code above the installed one, 1 here, counts as newer.
		assertFalse(VersionChecker.hasNewerVersion(activity, 0));
		assertFalse(VersionChecker.hasNewerVersion(activity, 1));
		assertTrue(VersionChecker.hasNewerVersion(activity, 2));
	}

	@Test
	public void aRecreatedActivityTakesOverTheDownloadQueue() throws Exception {
		MarketTestSupport.startServer();
		try {
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
			MarketTestSupport.waitUntil(() -> controller.get().findViewById(R.id.layout_index) != null);
			DownloadManager manager = DownloadManager.getInstance(controller.get());
			// recreate gives a new MainActivity; the manager obtained before it must now hold that
			// activity and its notifier.
			MainActivity recreated = controller.recreate().get();
			MarketTestSupport.waitUntil(() -> recreated.findViewById(R.id.layout_index) != null);
			assertEquals(recreated, manager.context);
			assertEquals(recreated.getNotifier(), manager.notifier);
		} finally {
			MarketTestSupport.server.stop();
		}
	}

	@Test
	public void failedDownloadIsQueuedAgainAndCancelledOneIsDropped() throws Exception {
		MarketTestSupport.startServer();
		try {
			MainActivity activity = MarketTestSupport.launch();
			DownloadManager manager = DownloadManager.getInstance(activity);
			AppInfo app = new AppInfo();
			app.setAppId(5);
			app.setMd5("md5-of-five");
			app.setTitle("安全助手");
			app.setDownloadUrl(MarketTestSupport.server.url("/apk/5"));
			// These fields are set by hand so the listener finds app 5 as the current item, listed
			// and in state 1.
			manager.current = app;
			manager.items.put(app.getMd5(), app);
			manager.listener.addDownload(app);
			manager.state = 1;

			// Result 3 for app 5 is the failure case: it shows a retry toast, and the app is taken
			// up again at once since nothing else is pending.
			new DownloadTaskListener(manager).onResult(5, 3);
			assertEquals(activity.getString(R.string.download_retry), ShadowToast.getTextOfLatestToast());
			// queued again, and as nothing else waits it starts at once
			assertEquals(app, manager.current);
			assertEquals(1, manager.state);
			assertTrue(manager.pending.isEmpty());
			// that download ends before the server stops
			MarketTestSupport.waitForBackgroundWork();
			// When the repeated download ends, current clears and state goes to 2.
			assertNull(manager.current);
			assertEquals(2, manager.state);

			manager.current = app;
			manager.items.put(app.getMd5(), app);
			manager.state = 1;
			// Result 1, the cancelled case, clears current and drops the app from items rather
			// than queueing it again.
			new DownloadTaskListener(manager).onResult(5, 1);
			assertNull(manager.current);
			assertFalse(manager.items.containsKey(app.getMd5()));
			assertEquals(2, manager.state);
		} finally {
			MarketTestSupport.server.stop();
		}
	}
}
