/*
 * A click handler that only dismisses its dialog; DialogHelper uses it for the confirm button when
 * no listener is given.
 */
package com.wellazo.common.util;

import android.content.DialogInterface;

final class PositiveDismissListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
