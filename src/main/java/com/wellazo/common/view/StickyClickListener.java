/*
 * The click handler on the pinned header. It collapses the current group, then posts a
 * StickyReattachRunnable to the list's handler, so the header is re-added on a later pass of the
 * message loop.
 */
package com.wellazo.common.view;

import android.view.View;
import android.widget.FrameLayout;

final class StickyClickListener implements View.OnClickListener {
	final StickyScrollListener parentListener;
	final FrameLayout layout;

	StickyClickListener(StickyScrollListener parentListener, FrameLayout layout) {
		this.parentListener = parentListener;
		this.layout = layout;
	}

	public final void onClick(View view) {
		parentListener.listView.collapseGroup(parentListener.listView.currentGroup);
		parentListener.listView.handler.post(new StickyReattachRunnable(this));
	}
}
