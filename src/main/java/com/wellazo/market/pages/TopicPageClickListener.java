/*
 * Click handler for TopicPage. Back returns to the topic list. Search calls
 * searchListener.onSearch, and only when a listener was given.
 */
package com.wellazo.market.pages;

import android.view.View;

import com.wellazo.market.R;

final class TopicPageClickListener implements View.OnClickListener {
	final TopicPage owner;

	TopicPageClickListener(TopicPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.topic_back_btn:
			owner.showTopicList();
			break;
		case R.id.topic_search_btn:
			if (owner.searchListener != null)
				owner.searchListener.onSearch();
			break;
		}

	}

}
