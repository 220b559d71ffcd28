/*
 * An ExpandableListView that pins the header of the group being scrolled through on top of the
 * list. At construction it installs StickyScrollListener as its own scroll listener. That
 * listener, the click listener and the reattach task share stickyHeader, currentGroup and handler
 * through package access. The list's parent must be a FrameLayout, which receives the header view.
 */
package com.wellazo.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

public class ExExpandableListView extends ExpandableListView {
	RelativeLayout stickyHeader;
	/**
	 * -1 means no group header is pinned.
	 */
	int currentGroup = -1;
	private AbsListView.OnScrollListener scrollListener = new StickyScrollListener(this);

	public ExExpandableListView(Context context) {
		super(context);
		init();
	}

	public ExExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		super.setOnScrollListener(this.scrollListener);
	}

	Handler handler = new StickyHandler(this);

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
	}
}
