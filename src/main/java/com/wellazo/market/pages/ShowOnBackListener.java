/*
 * On back, makes owner's layout visible again.
 */
package com.wellazo.market.pages;

import android.view.View;

final class ShowOnBackListener implements BackListener {
	final MainPanel owner;

	ShowOnBackListener(MainPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onBack() {
		owner.layout.setVisibility(View.VISIBLE);
	}
}
