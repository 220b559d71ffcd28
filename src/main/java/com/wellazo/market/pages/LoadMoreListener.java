/*
 * Runs when the search results list scrolls to its end. It shows the footer and either reports
 * that there are no more pages or starts the next page of the current keyword.
 */
package com.wellazo.market.pages;

import android.view.View;

import com.wellazo.common.util.OnLoadMoreListener;
import com.wellazo.market.R;
import com.wellazo.market.task.SearchAppsTask;

final class LoadMoreListener implements OnLoadMoreListener {
	final SearchPage owner;

	LoadMoreListener(SearchPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadMore() {
		owner.footer.setVisibility(View.VISIBLE);
		if (owner.noMore) {
			owner.footerProgress.setVisibility(View.GONE);
			owner.footerText.setText(R.string.footer_nomore);
		} else {
			// A search still running blocks a new one. SearchResultHandler sets searchTask to null
			// after a successful page, so page goes up only once per finished load. For example,
			// after page 1 arrives, the next scroll to the end requests page 2.
			if (owner.searchTask == null) {
				owner.footerProgress.setVisibility(View.VISIBLE);
				owner.footerText.setText(R.string.footer_loading);
				++owner.page;
				owner.searchTask = new SearchAppsTask(owner.handler, owner.keyword, owner.page);
				owner.searchTask.start();
			}
		}
	}
}
