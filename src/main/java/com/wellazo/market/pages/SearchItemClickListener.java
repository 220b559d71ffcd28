/*
 * Handles taps on a search result row: it looks up the AppInfo at the tapped position in the
 * page's adapter and passes it to selectListener.
 */
package com.wellazo.market.pages;

import android.view.View;
import android.widget.AdapterView;

import com.wellazo.market.bean.AppInfo;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchPage owner;

	SearchItemClickListener(SearchPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo appInfo = (AppInfo) owner.adapter.getItem(position);
		owner.selectListener.onAppSelected(appInfo);
	}
}
