/*
 * Adds three tasks to the first of two groups. It then checks that removeFirstTask moves the
 * oldest task to the head of the second group, and that removeTask by md5 takes a task out of the
 * first group while leaving the second alone.
 */
package com.wellazo.market.adapter;

import static org.junit.Assert.assertEquals;

import com.wellazo.market.bean.AppInfo;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadAdapterTest {

	private static AppInfo app(String md5) {
		AppInfo app = new AppInfo();
		app.setMd5(md5);
		return app;
	}

	private static AppInfo info(DownloadAdapter adapter, int group, int position) {
		// Each child is a map whose "info" entry holds the AppInfo, so the tests compare apps
		// through this entry.
		return (AppInfo) ((Map<?, ?>) adapter.getChild(group, position)).get("info");
	}

	@Test
	public void tasksWaitFinishAndAreRemoved() {
		DownloadAdapter adapter = new DownloadAdapter(RuntimeEnvironment.getApplication(), Arrays.asList("正在下载", "已完成"));
		AppInfo a = app("a");
		AppInfo b = app("b");
		AppInfo c = app("c");
		adapter.addTask(0, a);
		adapter.addTask(0, b);
		adapter.addTask(0, c);
		assertEquals(3, adapter.getChildrenCount(0));
		assertEquals(0, adapter.getChildrenCount(1));

		adapter.removeFirstTask();
		assertEquals(a, info(adapter, 1, 0));
		assertEquals(b, info(adapter, 0, 0));
		assertEquals(2, adapter.getChildrenCount(0));

		adapter.removeTask("c");
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals(b, info(adapter, 0, 0));
		assertEquals(1, adapter.getChildrenCount(1));
	}
}
