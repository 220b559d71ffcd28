/*
 * Start screen of the market app: it shows a loading layout, starts a background task for types
 * and topics, and waits for MainHandler to either build a MainPanel (what 0) or show the failure
 * view (what 1). Until mainPanel is set, the back key opens the exit dialog; after that, back and
 * the options menu are passed to the panel. The options menu is rebuilt each time it is shown,
 * from the stored user session. MainHandler and MainClickListener read the package-private views
 * and mainPanel directly.
 */
package com.wellazo.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import cn.ydss.astat.StatUploader;
import cn.ydss.astat.UserSession;
import cn.ydss.astat.service.AStatService;

import com.wellazo.common.util.DialogHelper;
import com.wellazo.common.util.Analytics;
import com.wellazo.common.util.NotificationHelper;
import com.wellazo.market.download.UpdateCheckTask;
import com.wellazo.market.pages.MainPanel;
import com.wellazo.market.task.TypesAndTopicsTask;
import com.wellazo.market.util.StatsHolder;

public class MainActivity extends Activity {

	/**
	 * Created with the activity and passed to each TypesAndTopicsTask started here or by the retry
	 * button; MainHandler acts on what 0 (data) and what 1 (failure).
	 */
	public final Handler mainHandler = new MainHandler(this);
	private Button retryButton;
	private Button exitButton;
	View loadingView;
	View failView;
	public int yellowColor;
	MainPanel mainPanel;
	private NotificationHelper notifier;
	/**
	 * One listener serves both the retry and the exit button and tells them apart by view id.
	 */
	private View.OnClickListener buttonListener = new MainClickListener(this);

	public final NotificationHelper getNotifier() {
		return notifier;
	}

	/**
	 * Reached from the back key while no panel exists; ExitDialogListener finishes the activity
	 * when the dialog is clicked.
	 */
	public final void showExitDialog() {
		DialogHelper.showAlertDialog(this, getString(R.string.common_exit), getString(R.string.common_exit_message), new ExitDialogListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.init();

		startService(new Intent(this, AStatService.class));

		yellowColor = getResources().getColor(R.color.main_yellow);

		notifier = new NotificationHelper(this);

		// The login layout must be set before the findViewById calls below, because they look up
		// the loading and fail views inside it.
		setContentView(R.layout.login);

		loadingView = findViewById(R.id.login_loading);
		failView = findViewById(R.id.login_load_fail);

		retryButton = (Button) findViewById(R.id.login_btn_retry);
		exitButton = (Button) findViewById(R.id.login_btn_exit);

		retryButton.setOnClickListener(buttonListener);
		exitButton.setOnClickListener(buttonListener);

		// Loading starts at once; the retry button starts another task the same way after a
		// failure.
		new TypesAndTopicsTask(mainHandler).start();

		// 检查更新
		new UpdateCheckTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		// mainPanel stays null when loading never succeeded, so release runs only on a panel that
		// was built.
		if (mainPanel != null) {
			mainPanel.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here; every other key goes to the default handling.
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (mainPanel != null) {
				mainPanel.onBack();
			} else {
				showExitDialog();
			}
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Item ids match those added in onPrepareOptionsMenu: 0 login, 1 logout, 2 exit.
		switch (item.getItemId()) {
		case 0:
			if (mainPanel != null) {
				mainPanel.showLogin();
			}
			break;
		case 1:
			// Logout clears the stored user first, so the home page refresh that follows no longer
			// sees it.
			UserSession.clearUser(this);
			if (mainPanel != null) {
				mainPanel.updateHome();
			}
			break;
		case 2:
			finish();
			break;
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared and rebuilt on every showing so the login or logout item follows the current
		// session.
		menu.clear();
		// The loaded user is also kept in StatsHolder.user for other code; null means nobody is
		// logged in, and the login item is offered.
		StatsHolder.user = UserSession.loadUser(this);
		if (StatsHolder.user == null) {
			menu.add(0, 0, 0, R.string.common_login).setIcon(R.drawable.ic_menu_login);
		} else {
			menu.add(0, 1, 1, R.string.common_logout).setIcon(R.drawable.ic_menu_logout);
		}
		menu.add(0, 2, 2, R.string.common_exit).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onStart() {
		super.onStart();
		StatUploader.start2(this);
	}
}
