/*
 * A click handler that only dismisses its dialog; DialogHelper uses it for the cancel button.
 */
package com.wellazo.common.util;

import android.content.DialogInterface;

final class NegativeDismissListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
