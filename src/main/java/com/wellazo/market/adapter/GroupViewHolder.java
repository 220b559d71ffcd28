/*
 * Arrow and title views of a DownloadAdapter group row, kept in its tag for reuse.
 */
package com.wellazo.market.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class GroupViewHolder {

	final DownloadAdapter owner;

	protected GroupViewHolder(DownloadAdapter owner) {
		this.owner = owner;
	}

	ImageView arrow;

	TextView titleView;
}
