/*
 * Handles a tap on one of the home page's fixed category entries. It replaces the home page's
 * selected app with a new AppInfo, gives it the md5 chosen by the entry's index, and starts an
 * AppDetailTask with the home page's handler.
 */
package com.wellazo.market.pages;

import android.view.View;

import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.task.AppDetailTask;

final class CategoryClickListener implements View.OnClickListener {
    private final HomePage owner;

    /**
     * Chooses which fixed md5 the new app gets; it is fixed for the life of the listener.
     */
    private final int index;

    CategoryClickListener(HomePage owner, int index) {
        this.owner = owner;

        this.index = index;
    }

    @Override
    public final void onClick(final View arg0) {
        // The new object is stored on the home page rather than kept locally, because
        // ActionHandler reads this same field when it receives message code 5.
        this.owner.selectedApp = new AppInfo();
        // Any index other than 0 or 1 leaves the md5 unset and still starts the task.
        switch (this.index) {
            case 0:
                this.owner.selectedApp
                        .setMd5("514622c2ad2fa86cba89ca5a566b8e9f");
                break;
            case 1:
                this.owner.selectedApp
                        .setMd5("cbaa5db2fc47b68382d26f38c9e3b3a3");
                break;
        }

        new AppDetailTask(owner.pageHandler, this.owner.selectedApp).start();
    }
}
