/*
 * Passes the home page's selected app to its listener when message code 5 arrives. The message is
 * ignored when the selected app or the listener is null, and every other code is ignored too.
 */
package com.wellazo.market.pages;

import android.os.Handler;
import android.os.Message;

final class ActionHandler extends Handler {
    private final HomePage outer;

    ActionHandler(HomePage parent) {
        this.outer = parent;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg != null) {
            int what = msg.what;
            switch (what) {
                case 5:
                    if (this.outer.selectedApp != null) {
                        if (this.outer.listener != null) {
                            this.outer.listener.onAppSelected(this.outer.selectedApp);
                        }
                    }
                    break;
            }
        }
    }
}
