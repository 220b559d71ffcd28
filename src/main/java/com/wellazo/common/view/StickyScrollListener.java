/*
 * Keeps the pinned group header in step with scrolling. On each scroll it finds the row at the
 * list's top-left corner and the group that row belongs to. Moving back above the current group
 * hides the header; reaching a later group builds a new header from the adapter. The header is
 * placed as the last child of the list's parent FrameLayout, so it draws over the list.
 */
package com.wellazo.common.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

final class StickyScrollListener implements AbsListView.OnScrollListener {
	final ExExpandableListView listView;

	StickyScrollListener(ExExpandableListView listView) {
		this.listView = listView;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int pos = view.pointToPosition(0, 0);
		// -1 means no row lies at point (0,0), and in that case nothing changes.
		if (pos == -1) {
			return;
		}
		long pack = ((ExExpandableListView) view).getExpandableListPosition(pos);

		int group = ExpandableListView.getPackedPositionGroup(pack);
		int child = ExpandableListView.getPackedPositionChild(pack);

		// Only a child row counts. If the top row is child 3 of group 2, group stays 2. If the top
		// row is group 2's own header row, group becomes -1, so the pinned copy is hidden while
		// the real one is visible.
		if (child < 0) {
			group = -1;
		}

		if (group < listView.currentGroup) {
			listView.currentGroup = group;
			if (listView.stickyHeader != null) {
				listView.stickyHeader.removeAllViews();
				listView.stickyHeader.setVisibility(View.GONE);
			}
		} else if (group > listView.currentGroup) {
			FrameLayout currentLayout = (FrameLayout) listView.getParent();
			listView.currentGroup = group;
			if (listView.stickyHeader != null) {
				currentLayout.removeView(listView.stickyHeader);
			}

			// A null convertView and parent make the adapter build a fresh view, and the cast
			// requires that view to be a RelativeLayout.
			listView.stickyHeader = (RelativeLayout) listView.getExpandableListAdapter().getGroupView(
					group, true, null, null);
			listView.stickyHeader.setOnClickListener(new StickyClickListener(
					this, currentLayout));
			currentLayout.addView(listView.stickyHeader,
					currentLayout.getChildCount(),
					new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
							AbsListView.LayoutParams.WRAP_CONTENT));
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
