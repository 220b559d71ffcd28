/*
 * Views of one DownloadAdapter child row, filled once when the row is inflated and kept in the
 * row's tag so getChildView can rebind them without findViewById.
 */
package com.wellazo.market.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ChildViewHolder {

	final DownloadAdapter owner;

	protected ChildViewHolder(DownloadAdapter owner) {
		this.owner = owner;
	}

	ImageView icon;

	TextView nameView;

	TextView statusView;

	TextView progressView;

	ProgressBar progressBar;

	Button cancelButton;
}
