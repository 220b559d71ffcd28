/*
 * Cancel button of a download row in group 0: on click it shows a confirmation alert, and
 * CancelConfirmListener then removes the download with this md5.
 */
package com.wellazo.market.adapter;

import android.view.View;

import com.wellazo.common.util.DialogHelper;

final class CancelClickListener implements View.OnClickListener {

	final DownloadAdapter adapter;
	final String md5;

	CancelClickListener(DownloadAdapter adapter, String md5) {
		this.adapter = adapter;
		this.md5 = md5;
	}

	@Override
	public final void onClick(View v) {
		DialogHelper.showAlertDialog(adapter.context, "取消", "确认取消下载？", new CancelConfirmListener(this));
	}
}
