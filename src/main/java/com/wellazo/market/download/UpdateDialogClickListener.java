/*
 * Handles a click in the update dialog by posting a waiting notice with id -100 and starting
 * FallbackDownloadTask, which reuses that id for its progress and result. The which argument is
 * not read, so every button this listener is attached to acts the same.
 */
package com.wellazo.market.download;

import android.content.DialogInterface;
import android.content.Intent;

import com.wellazo.market.R;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final UpdateCheckTask owner;

    UpdateDialogClickListener(UpdateCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.notifier.show(new StringBuffer().append(this.owner.context.getString(R.string.download_begin)).append(this.owner.context.getString(R.string.app_name)).toString(), new Intent(), this.owner.context.getString(R.string.app_name), this.owner.context.getString(R.string.download_wait), -100, false);
        new FallbackDownloadTask(this.owner, this.owner.context).execute(new Object[0]);
    }
}
