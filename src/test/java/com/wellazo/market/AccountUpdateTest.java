/*
 * Robolectric tests of MainActivity's account menu and update offer, run against the MarketServer
 * that MarketTestSupport starts for each test. The login test steps through the form checks, a
 * login, a logout and an exit from the options menu. The update tests check whether the update
 * dialog appears for a newer or an equal server version, and where the downloaded package lands.
 */
package com.wellazo.market;

import static com.wellazo.market.MarketTestSupport.shown;
import static com.wellazo.market.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.widget.EditText;
import android.widget.GridView;

import com.wellazo.market.stub.MarketServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountUpdateTest extends MarketTestSupport {

	/**
	 * Builds a fresh RoboMenu filled by onPrepareOptionsMenu, so each call reflects the current
	 * login state.
	 */
	private static Menu menu(MainActivity activity) {
		Menu menu = new RoboMenu(activity);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	@Test
	public void loginChecksTheFormThenLogoutForgetsTheUser() {
		activity = launch();
		Menu menu = menu(activity);
		// When logged out, the menu has two items, with ids 0 and 2.
		assertEquals(2, menu.size());
		assertNotNull(menu.findItem(0));
		assertNotNull(menu.findItem(2));

		activity.onMenuItemSelected(0, menu.findItem(0));
		assertTrue(shown(activity.findViewById(R.id.layout_login)));
		EditText name = (EditText) activity.findViewById(R.id.login_username_edit);
		EditText password = (EditText) activity.findViewById(R.id.login_password_edit);
		activity.findViewById(R.id.login_btn).performClick();
		assertEquals(activity.getString(R.string.common_username_empty), ShadowToast.getTextOfLatestToast());
		name.setText("user");
		// A single space counts as no password.
		password.setText(" ");
		activity.findViewById(R.id.login_btn).performClick();
		assertEquals(activity.getString(R.string.common_password_empty), ShadowToast.getTextOfLatestToast());

		password.setText("secret");
		activity.findViewById(R.id.login_btn).performClick();
		waitUntil(() -> !shown(activity.findViewById(R.id.layout_login)));
		assertEquals(activity.getString(R.string.common_login_success), ShadowToast.getTextOfLatestToast());
		GridView integration = (GridView) activity.findViewById(R.id.home_integration_grid);
		// After login, the integration grid fills from the server with six entries.
		waitUntil(() -> integration.getAdapter() != null && integration.getAdapter().getCount() == 6);

		menu = menu(activity);
		// When logged in, item 0 is gone and item 1 logs out; logging out shows the integration
		// login prompt and brings item 0 back.
		assertNull(menu.findItem(0));
		activity.onMenuItemSelected(0, menu.findItem(1));
		assertTrue(shown(activity.findViewById(R.id.home_integration_login_view)));
		assertFalse(shown(integration));
		assertNotNull(menu(activity).findItem(0));

		activity.onMenuItemSelected(0, menu.findItem(2));
		// Item 2 finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newerVersionOffersTheUpdateAndInstallsIt() throws Exception {
		activity = launch();
		// The update dialog appears after launch with no user action, and its positive button
		// starts the download.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.update_notice_title), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// kept in the app's own files, where no other app can replace it, and readable by the installer
		File apk = new File(activity.getFilesDir(), "samplevendorapp.apk");
		// A one-element array, so the lambda, which may only capture effectively final locals, can
		// hand back the intent it found.
		Intent[] started = { null };
		waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals(Uri.fromFile(apk), started[0].getData());
		// The file holds exactly MarketServer.apkBytes(0, 4096), and the check below shows no copy
		// was written to external storage.
		assertArrayEquals(MarketServer.apkBytes(0, 4096), Files.readAllBytes(apk.toPath()));
		assertTrue(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_READ));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "samplevendor/samplevendorapp.apk").exists());
	}

	@Test
	public void sameVersionOffersNoUpdate() throws Exception {
		// Set before launch, so the version check made at startup sees 1.
		server.version = 1;
		activity = launch();
		GridView recommend = (GridView) activity.findViewById(R.id.home_recommend_grid);
		waitUntil(() -> recommend.getAdapter() != null);
		// A filled grid does not prove the version check has ended; the pause and one more looper
		// pass let a late dialog show before asserting there is none.
		Thread.sleep(300);
		waitUntil(() -> true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
