/*
 * Runs the API tasks synchronously against small local HTTP servers and gathers what they post to
 * a main-looper handler. It checks that unreadable answers parse as status 500 and that
 * TypesAndTopicsTask posts success only when both calls succeed. It also checks that unreadable
 * records count as failure, and that a cancelled AppsByTypeTask posts nothing on success but still
 * reports failure.
 */
package com.wellazo.market.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.wellazo.market.MarketTestSupport;
import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.util.ApiUrls;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRulesTest {

	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The handler's message is recycled once handleMessage returns, so a copy is kept for
			// the checks.
			messages.add(Message.obtain(msg));
		}
	};

	private List<Message> run(Thread task) {
		// Calling run rather than start keeps the task on this thread; idling the main looper then
		// delivers what it posted.
		task.run();
		shadowOf(Looper.getMainLooper()).idle();
		return messages;
	}

	@After
	public void waitForBackgroundWork() {
		MarketTestSupport.waitForBackgroundWork();
	}

	private static ByteArrayInputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void anUnreadableAnswerIsKind500() {
		assertEquals(500, ApiTask.parseResponse(null).status);
		assertEquals(500, ApiTask.parseResponse(stream("<html>oops</html>")).status);
		assertEquals(500, ApiTask.parseResponse(stream("{\"statusNo\":200,\"total\":3}")).status);
	}

	/**
	 * A server whose getTypes and getTopics answer with the given status numbers, and whose one
	 * topic holds the given app ids; any other action gets the topic's answer.
	 */
	private static HttpServer server(int types, int topics, String ids) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// Any body without getTypes, such as a search, gets the topic record, which lacks
			// every app field.
			int status = body.contains("getTypes") ? types : topics;
			String item = body.contains("getTypes") ? "{\"id\":1,\"isgame\":0,\"name\":\"n\",\"desc\":\"d\",\"apknum\":2}"
					: "{\"id\":1,\"name\":\"n\",\"desc\":\"d\",\"ids\":\"" + ids + "\"}";
			byte[] answer = ("{\"statusNo\":" + status + ",\"datas\":[" + item + "]}").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, answer.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		// The tasks read the address from this static field, so they reach this server.
		ApiUrls.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
		return server;
	}

	@Test
	public void typesAndTopicsArePostedOnlyWhenBothLoad() throws Exception {
		// Each row holds the types status, the topics status and the expected what: a failure of
		// either call gives 1, and both succeeding give 0.
		int[][] cases = { { 500, 200, 1 }, { 200, 500, 1 }, { 200, 200, 0 } };
		for (int[] c : cases) {
			HttpServer server = server(c[0], c[1], "3,7");
			messages.clear();
			run(new TypesAndTopicsTask(handler));
			server.stop(0);
			assertEquals(1, messages.size());
			assertEquals(c[2], messages.get(0).what);
		}
		// After the loop, the messages come from the last case, where both calls succeeded.
		List<?> types = (List<?>) messages.get(0).getData().getSerializable("types");
		List<?> topics = (List<?>) messages.get(0).getData().getSerializable("topics");
		assertEquals(1, types.size());
		assertEquals(1, topics.size());
	}

	@Test
	public void aRecordThatCannotBeReadIsReportedAsAFailure() throws Exception {
		// a topic without apps, and search results that lack the app fields
		HttpServer server = server(200, 200, "");
		try {
			// An empty ids list leaves the topic without apps, which TypesAndTopicsTask reports
			// with what 1.
			assertEquals(1, run(new TypesAndTopicsTask(handler)).get(0).what);
			messages.clear();
			// SearchAppsTask reports the topic-shaped records, which it cannot read as apps, with
			// what 0.
			assertEquals(0, run(new SearchAppsTask(handler, "k", 1)).get(0).what);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void appsByTypeAsksForTheNextTypeAndCancelKeepsOnlyFailures() throws Exception {
		MarketTestSupport.startServer();
		try {
			run(new AppsByTypeTask(handler, 3, 1, 7, 1007));
			// On success the message carries 7 and the loaded apps; 1007 is what a failure
			// carries, as the end of this test shows.
			assertEquals(7, messages.get(0).what);
			List<?> apps = (List<?>) messages.get(0).getData().getSerializable("appInfos");
			assertEquals("休闲益智", ((AppInfo) apps.get(0)).getTypeName());

			messages.clear();
			AppsByTypeTask cancelled = new AppsByTypeTask(handler, 3, 1, 7, 1007);
			cancelled.cancel();
			// Once cancelled, a task that would succeed posts nothing.
			assertTrue(run(cancelled).isEmpty());
		} finally {
			MarketTestSupport.server.stop();
		}
		try (ServerSocket socket = new ServerSocket(0)) {
			ApiUrls.apiUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/api";
		}
		AppsByTypeTask cancelled = new AppsByTypeTask(handler, 3, 1, 7, 1007);
		cancelled.cancel();
		// A cancelled task whose request fails still posts the failure.
		assertEquals(1007, run(cancelled).get(0).what);
	}
}
