/*
 * Points every API address at a local port with no listener, then checks that MainActivity shows
 * its load-failure view instead of the loading one, that retry brings the loading view back at
 * once and fails again, and that exit finishes the activity.
 */
package com.wellazo.market;

import static com.wellazo.market.MarketTestSupport.shown;
import static com.wellazo.market.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.wellazo.market.util.ApiUrls;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartFailureTest {

	/**
	 * Lets the activity's background loads end, so they do not run on into later tests.
	 */
	@After
	public void waitForBackgroundWork() {
		MarketTestSupport.waitForBackgroundWork();
	}

	@Test
	public void unreachableApiShowsFailureAndRetryLoadsAgain() throws Exception {
		MarketTestSupport.reset();
		int port;
		// Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
		// so connections to it fail.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		ApiUrls.apiUrl = "http://127.0.0.1:" + port + "/api";
		ApiUrls.versionUrl = "http://127.0.0.1:" + port + "/version";
		ApiUrls.apkUrl = "http://127.0.0.1:" + port + "/update.apk";

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View loading = activity.findViewById(R.id.login_loading);
		View fail = activity.findViewById(R.id.login_load_fail);
		waitUntil(() -> shown(fail));
		assertFalse(shown(loading));

		activity.findViewById(R.id.login_btn_retry).performClick();
		assertTrue(shown(loading));
		assertFalse(shown(fail));
		waitUntil(() -> shown(fail));

		activity.findViewById(R.id.login_btn_exit).performClick();
		assertTrue(activity.isFinishing());
	}
}
