/*
 * Handles the detail page's back button: reset() hides and clears the page first, then
 * backListener.onBack() runs.
 */
package com.wellazo.market.pages;

import android.view.View;

final class AppInfoBackClickListener implements View.OnClickListener {
	final AppInfoPage owner;

	AppInfoBackClickListener(AppInfoPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.reset();
		owner.backListener.onBack();
	}
}
