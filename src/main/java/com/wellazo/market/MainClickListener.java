/*
 * Shared click handler for the start screen: retry hides the fail view, shows the loading view and
 * starts a new TypesAndTopicsTask on the activity's handler; exit finishes the activity.
 */
package com.wellazo.market;

import android.view.View;

import com.wellazo.market.task.TypesAndTopicsTask;

final class MainClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View source) {
		switch (source.getId()) {
		case R.id.login_btn_retry:
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.failView.setVisibility(View.GONE);
			new TypesAndTopicsTask(activity.mainHandler).start();
			break;
		case R.id.login_btn_exit:
			activity.finish();
			break;
		}
	}
}
