/*
 * Calls the supplied OnLoadMoreListener when list scrolling comes to rest with the last item
 * visible, so a list can page in more data.
 */
package com.wellazo.common.util;

import android.widget.AbsListView;

/**
 * 列表滚动到底端监听器
 * 
 */
public final class EndOfListScrollListener implements AbsListView.OnScrollListener {

	private OnLoadMoreListener loadMoreListener;

	public EndOfListScrollListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 判断滚动到底部
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				loadMoreListener.onLoadMore();
			}
			break;
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
