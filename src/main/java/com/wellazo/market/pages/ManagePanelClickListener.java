/*
 * Click handler for ManagePanel. Only the search button is acted on, and only when a
 * SearchClickListener was given.
 */
package com.wellazo.market.pages;

import android.view.View;

import com.wellazo.market.R;

final class ManagePanelClickListener implements View.OnClickListener {
	final ManagePanel panel;

	ManagePanelClickListener(ManagePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {

		case R.id.manage_search_btn:

			if (panel.listener != null) {
				panel.listener.onSearch();
			}

			break;

		}

	}

}
