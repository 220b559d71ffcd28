/*
 * Removes the pinned header from the FrameLayout and adds it back as the last child. It fills the
 * width and wraps its height, so the header is laid out again on top of the list.
 */
package com.wellazo.common.view;

import android.widget.AbsListView;

final class StickyReattachRunnable implements Runnable {
	final StickyClickListener clickListener;

	StickyReattachRunnable(StickyClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void run() {
		clickListener.layout.removeView(clickListener.parentListener.listView.stickyHeader);
		clickListener.layout.addView(clickListener.parentListener.listView.stickyHeader, new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
	}
}
