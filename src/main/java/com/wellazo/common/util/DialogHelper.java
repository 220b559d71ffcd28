/*
 * Builds and shows two kinds of dialog from a Context: an alert with confirm and cancel buttons,
 * and a spinner that cannot be cancelled. Each call replaces the static builder or progress dialog
 * field with a new instance, so the fields hold only the most recent one.
 */
package com.wellazo.common.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.wellazo.market.R;

/**
 * Dialog帮助工具类
 * 
 */
public final class DialogHelper {

	private static ProgressDialog progressDialog;
	private static AlertDialog.Builder dialogBuilder;

	public static AlertDialog showAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
		dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(title);
		dialogBuilder.setMessage(message);
		// Without a listener, the confirm button only dismisses the dialog; the cancel button
		// below always just dismisses.
		if (okListener == null) {
			dialogBuilder.setPositiveButton(context.getString(R.string.common_certain), new PositiveDismissListener());
		} else {
			dialogBuilder.setPositiveButton(context.getString(R.string.common_certain), okListener);
		}
		dialogBuilder.setNegativeButton(context.getString(R.string.common_cancel), new NegativeDismissListener());
		// show() creates and displays the dialog, and it is returned so the caller can dismiss it
		// later.
		return dialogBuilder.show();
	}

	public static ProgressDialog showProgressDialog(Context context, String title, String message) {
		progressDialog = new ProgressDialog(context);
		// An empty title leaves the dialog untitled; any other value, null included, is passed to
		// setTitle.
		if (!"".equals(title)) {
			progressDialog.setTitle(title);
		}
		// With back-key cancelling off, the caller must dismiss the returned dialog itself.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		return progressDialog;
	}
}
