package com.wellazo.market;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.wellazo.market.stub.MarketServer;
import com.wellazo.market.util.ApiUrls;
import com.wellazo.market.util.DownloadManager;
import com.wellazo.market.util.IdPageTracker;
import com.wellazo.market.util.PageTracker;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Shared by the tests: the stand-in server, the reset of the app's singletons (Robolectric keeps
 * static fields between tests) and a wait that runs the main looper while background work ends.
 */
public final class MarketTestSupport {

	public static MarketServer server;

	/** Starts a fresh stand-in server and points the three ApiUrls fields at it. */
	public static MarketServer startServer() throws Exception {
		reset();
		server = MarketServer.start();
		ApiUrls.apiUrl = server.url("/api");
		ApiUrls.versionUrl = server.url("/version");
		ApiUrls.apkUrl = server.url("/update.apk");
		return server;
	}

	public static void reset() throws Exception {
		for (Class<?> c : new Class<?>[] { PageTracker.class, IdPageTracker.class, DownloadManager.class }) {
			java.lang.reflect.Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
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
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("condition not met in time");
	}

	public static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}
