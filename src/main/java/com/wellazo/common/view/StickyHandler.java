/*
 * A Handler bound to the thread that creates it, holding a reference to the list it serves.
 */
package com.wellazo.common.view;

import android.os.Handler;

final class StickyHandler extends Handler {
	final ExExpandableListView listView;

	StickyHandler(ExExpandableListView listView) {
		this.listView = listView;
	}
}
