/*
 * Handles loading results for MainActivity on the thread it was created on: what 0 reads
 * serialized types and topics lists from the data bundle and builds a MainPanel from them, and
 * what 1 swaps the loading view for the fail view.
 */
package com.wellazo.market;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.wellazo.market.pages.MainPanel;

import java.util.List;

final class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// A result that arrives after the user has left builds no panel.
			if (activity.isFinishing()) {
				break;
			}
			List types = (List) msg.getData().getSerializable("types");
			List topics = (List) msg.getData().getSerializable("topics");
			// Setting mainPanel switches MainActivity's back key and menu over to the panel.
			activity.mainPanel = new MainPanel(activity);
			activity.mainPanel.loadData(types, topics);
			break;
		case 1:
			activity.loadingView.setVisibility(View.GONE);
			activity.failView.setVisibility(View.VISIBLE);
			break;
		}
	}
}
