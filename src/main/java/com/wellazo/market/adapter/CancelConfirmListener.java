package com.wellazo.market.adapter;

import android.content.DialogInterface;

import com.wellazo.market.util.DownloadManager;

/**
 * Any dialog button that reaches this listener removes the download with the stored md5.
 */
final class CancelConfirmListener implements DialogInterface.OnClickListener {

	final CancelClickListener parent;

	CancelConfirmListener(CancelClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DownloadManager.getInstance(parent.adapter.context).removeDownload(parent.md5);
	}
}
