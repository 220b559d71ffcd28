/*
 * A callback that EndOfListScrollListener runs when scrolling stops at the list's last item.
 */
package com.wellazo.common.util;

public interface OnLoadMoreListener {

	/**
	 * 载入更多时执行此方法
	 */
	public void onLoadMore();
}
