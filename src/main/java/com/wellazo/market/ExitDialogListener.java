/*
 * Closes MainActivity from a dialog: each click it receives finishes the activity, whatever the
 * value of which.
 */
package com.wellazo.market;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	ExitDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
