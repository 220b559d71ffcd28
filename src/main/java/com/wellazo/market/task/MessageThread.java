/*
 * Thread base that delivers results to an Android Handler. Both send helpers drop the message when
 * no handler was given, and send falls back to an empty message when the bundle is null.
 */
package com.wellazo.market.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class MessageThread extends Thread {
	private Handler handler = null;
	protected boolean running = true;
	public MessageThread(Handler handler) {
		this.handler = handler;
	}
	public void cancel() {
		this.running = false;
	}
	
	protected final void sendEmpty(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}
	
	protected final void send(int what, Bundle bundle) {
		if (bundle != null) {
			Message msg = new Message();
			msg.what = what;
			msg.setData(bundle);
			if (handler != null) {
				handler.sendMessage(msg);
			}
		} else {
			sendEmpty(what);
		}
	}
}
