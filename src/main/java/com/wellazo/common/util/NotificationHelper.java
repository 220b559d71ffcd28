/*
 * Posts and cancels status bar notifications through the NotificationManager that is looked up
 * once from the Context given at construction. show builds a notification with a fixed icon, the
 * ticker text and the current time, and wraps the intent so tapping the notification starts an
 * activity. The id lets a later show call replace the notification, or cancel remove it.
 */
package com.wellazo.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.wellazo.market.R;

/**
 * Notification帮助工具类
 * 
 */
public final class NotificationHelper {

	private NotificationManager notificationManager;

	private Context context;

	public NotificationHelper(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public final void cancel(int id) {
		notificationManager.cancel(id);
	}

	public final void show(String tickerTxt, Intent notificationIntent, String contentTitle, String contentText, int id, boolean autoCancel) {
		Notification notification = new Notification(R.drawable.app_download, tickerTxt, System.currentTimeMillis());
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		if (autoCancel) {
			// With this flag, the notification is removed when the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
		}
		notification.setLatestEventInfo(context, contentTitle, contentText, pendingIntent);
		notificationManager.notify(id, notification);
	}
}
