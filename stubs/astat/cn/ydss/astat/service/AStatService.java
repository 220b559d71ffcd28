package cn.ydss.astat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the SDK's stats service: it starts and does nothing.
 */
public final class AStatService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
