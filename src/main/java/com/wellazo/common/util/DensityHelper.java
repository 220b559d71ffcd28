/*
 * Scales a fixed size by the screen density, adding 0.5 before truncating so the result rounds;
 * density 1.5 gives 22.5 + 0.5 = 23 px.
 */
package com.wellazo.common.util;

import android.content.Context;

public final class DensityHelper {

	private static int defaultPadding = 8;

	// converts 15dp to pixels, rounded
	public static int dpToPx(Context context) {
		return (int) (context.getResources().getDisplayMetrics().density * 15.0F + 0.5F);
	}
}
