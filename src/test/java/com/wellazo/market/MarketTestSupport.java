package com.wellazo.market;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.wellazo.market.stub.MarketServer;
import com.wellazo.market.util.ApiUrls;
import com.wellazo.market.util.DownloadManager;
import com.wellazo.market.util.IdPageTracker;
import com.wellazo.market.util.PageTracker;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Shared by the tests: the stand-in server around each test, the reset of the app's singletons
 * (Robolectric keeps static fields between tests), a wait that runs the main looper while
 * background work ends and one after each test for all of it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MarketTestSupport {

	/**
	 * Static so the static helpers can set it; it is replaced before each test.
	 */
	public static MarketServer server;

	protected MainActivity activity;

	@Before
	public void startStandIn() throws Exception {
		startServer();
	}

	@After
	public void stopStandIn() {
		// Waits first, so no request of this test reaches a stopped server or runs into the next
		// test.
		waitForBackgroundWork();
		server.stop();
	}

	protected View view(int id) {
		return activity.findViewById(id);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Starts a fresh stand-in server and points the three ApiUrls fields at it. */
	public static MarketServer startServer() throws Exception {
		// Clears the singletons first, so none keeps state built in an earlier test.
		reset();
		server = MarketServer.start();
		ApiUrls.apiUrl = server.url("/api");
		ApiUrls.versionUrl = server.url("/version");
		ApiUrls.apkUrl = server.url("/update.apk");
		return server;
	}

	public static void reset() throws Exception {
		// Each class must declare a static field named instance. A rename fails here with
		// NoSuchFieldException.
		for (Class<?> c : new Class<?>[] { PageTracker.class, IdPageTracker.class, DownloadManager.class }) {
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Points ApiUrls.apiUrl at a loopback port where nothing listens. */
	static void unreachableApi() throws Exception {
		// Binding port 0 picks a free port. Closing the socket leaves that port with no listener,
		// so connections are refused.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			ApiUrls.apiUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/api";
		}
	}

	/** Launches MainActivity and waits for the main panel. */
	public static MainActivity launch() {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> activity.findViewById(R.id.layout_index) != null);
		return activity;
	}

	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// Advances the main looper's clock 10 ms and runs the tasks that come due. The
			// condition is then checked on the test thread.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// Real time for background threads to make progress between checks.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Reached only after 20 s without the condition holding.
		fail("condition not met in time");
	}

	/**
	 * Waits until no AsyncTask runs or waits, no thread of the app's runs and the main looper is idle,
	 * so that no work of a test ends inside the next one.
	 */
	public static void waitForBackgroundWork() {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Only threads whose own class lies in the app's packages count. A plain Thread running an
		// app Runnable is not seen.
		waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
				&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith("com.wellazo."))
				&& shadowOf(Looper.getMainLooper()).isIdle());
	}

	public static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	/** Taps a row as the list hands it its own row view. */
	static void clickRow(AbsListView list, int position) {
		// The row id passed is the position itself.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Scrolls the list to its last item and lets it settle, as a user's fling does. */
	static void scrollToEnd(AbsListView list) throws Exception {
		waitUntil(() -> {
			// Steps half a list height at a time until the last item is visible; waitUntil bounds
			// the loop at 20 s.
			list.scrollListBy(list.getHeight() / 2);
			return list.getLastVisiblePosition() == list.getCount() - 1;
		});
		// Reads the list's private listener and hands it the idle state a fling ends in.
		java.lang.reflect.Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
