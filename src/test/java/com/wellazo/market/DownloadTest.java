/*
 * Robolectric test of the download queue, from a category list through to the management tab.
 * Three apps are queued and one is cancelled while it waits. The main looper is then stepped one
 * task at a time until the other two finish, so their progress notification can be seen. Finally
 * the saved files are checked against MarketServer.apkBytes, and the install intent is checked
 * too.
 */
package com.wellazo.market;

import static com.wellazo.market.MarketTestSupport.shown;
import static com.wellazo.market.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.stub.MarketServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DownloadTest extends MarketTestSupport {

	@Before
	public void launchApp() {
		activity = launch();
	}

	/**
	 * Where a download of the app is saved: under external storage, keyed by the app's md5.
	 */
	private File apk(AppInfo app) {
		return new File(Environment.getExternalStorageDirectory(), "wellazo/cache/" + app.getMd5() + "/temp.apk");
	}

	/**
	 * Inflates a new child row with no view to reuse and returns its view with the given id.
	 */
	private View child(ExpandableListAdapter adapter, int group, int position, int id) {
		return adapter.getChildView(group, position, false, null, null).findViewById(id);
	}

	private List<String> names(ExpandableListAdapter adapter, int group) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getChildrenCount(group); i++) {
			names.add(((TextView) child(adapter, group, i, R.id.download_item_name)).getText().toString());
		}
		return names;
	}

	@Test
	public void queueDownloadInstallAndCancel() throws Exception {
		activity.findViewById(R.id.main_label_application_txt).performClick();
		clickRow((ListView) activity.findViewById(R.id.type_app_list), 0);
		ListView apps = (ListView) activity.findViewById(R.id.type_app_child_list);
		waitUntil(() -> shown(apps) && apps.getAdapter() != null);
		// Rows 4, 2 and 6 are queued in that order below, so they become first, second and third.
		AppInfo first = (AppInfo) apps.getAdapter().getItem(4);
		AppInfo second = (AppInfo) apps.getAdapter().getItem(2);
		AppInfo third = (AppInfo) apps.getAdapter().getItem(6);

		// the detail page's button, then two rows' buttons; the same app again only toasts
		clickRow(apps, 4);
		activity.findViewById(R.id.info_btn_download).performClick();
		activity.findViewById(R.id.info_title_back).performClick();
		apps.getAdapter().getView(2, null, apps).findViewById(R.id.application_item_download).performClick();
		apps.getAdapter().getView(6, null, apps).findViewById(R.id.application_item_download).performClick();
		// Row 4 was already queued from the detail page, so this click only shows a toast.
		apps.getAdapter().getView(4, null, apps).findViewById(R.id.application_item_download).performClick();
		assertEquals("该应用已经在下载", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.main_label_management_txt).performClick();
		assertTrue(shown(activity.findViewById(R.id.layout_management)));
		ExpandableListView status = (ExpandableListView) activity.findViewById(R.id.manager_download_status_list);
		ExpandableListAdapter adapter = status.getExpandableListAdapter();
		assertEquals(activity.getString(R.string.download_group_1), adapter.getGroup(0));
		assertEquals(activity.getString(R.string.download_group_2), adapter.getGroup(1));
		// The waiting group lists the three apps in the order they were queued.
		assertEquals(List.of("安全助手", "文件助手", "网络助手"), names(adapter, 0));

		// cancel the waiting third app after the confirm dialog
		child(adapter, 0, 2, R.id.download_item_cancel_btn).performClick();
		// Index 2 of the waiting group is the third app; its cancel button asks for confirmation
		// first.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// the first download shows its progress in a notification, then moves to the finished group
		NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// one main-looper task at a time, so that each progress notification can be seen
		boolean progressSeen = false;
		// Same 20-second limit as waitUntil; the loop ends once the finished group holds two rows.
		long end = System.currentTimeMillis() + 20000;
		while (adapter.getChildrenCount(1) < 2 && System.currentTimeMillis() < end) {
			// When the looper has nothing queued, sleeping lets the download threads post more
			// work.
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(5);
				continue;
			}
			// Running a single task, instead of idling the looper, lets each progress notification
			// be read before the next one replaces it. The notification's id is the first app's
			// appId, and a percent sign in its text marks progress.
			shadowOf(Looper.getMainLooper()).runOneTask();
			Notification n = shadowOf(notifications).getNotification(first.getAppId());
			progressSeen |= n != null && String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("%");
		}
		assertTrue(progressSeen);
		assertEquals(List.of("安全助手", "文件助手"), names(adapter, 1));
		assertEquals(0, adapter.getChildrenCount(0));
		// The cancelled app's file was never written.
		assertFalse(apk(third).exists());
		for (AppInfo app : new AppInfo[] { first, second }) {
			// Each file must hold exactly the bytes the server produces for that app's id and its
			// size, parsed from the size string.
			assertArrayEquals(MarketServer.apkBytes(app.getAppId(), Integer.parseInt(app.getSize())), Files.readAllBytes(apk(app).toPath()));
		}

		// 安装 opens the saved file with the apk MIME type
		TextView install = (TextView) child(adapter, 1, 0, R.id.download_item_cancel_btn);
		// In the finished group, the cancel button has turned into an install button.
		assertEquals("安装", install.getText().toString());
		install.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(apk(first)), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}
}
