/*
 * Receives callbacks from each APK task started by DownloadManager and updates the manager's queue
 * fields directly. Progress is forwarded to the page; a result for the current app ends its turn,
 * then the manager is marked idle and the next queued entry is started.
 */
package com.wellazo.market.util;

import android.content.Intent;
import android.widget.Toast;

import com.wellazo.market.R;
import com.wellazo.market.download.DownloadCallback;

final class DownloadTaskListener implements DownloadCallback {

    final DownloadManager manager;

    DownloadTaskListener(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onProgress(int percent) {
        if (this.manager.listener != null) {
            this.manager.listener.setProgress(percent);
        }
    }

    @Override
    public final void onResult(int appId, int result) {
        // Results for any app other than the current one are ignored entirely and leave the state
        // as it is.
        if (appId == this.manager.current.getAppId()) {
            switch (result) {
                // Success: the entry leaves the map so the same md5 can be added again, and the
                // page refreshes.
                case 0:
                    this.manager.items.remove(this.manager.current.getMd5());
                    this.manager.current = null;
                    if (this.manager.listener != null) {
                        this.manager.listener.refresh();
                    }
                    break;
                // Removal: the entry leaves the map and the page drops its row.
                case 1:
                    this.manager.items.remove(this.manager.current.getMd5());
                    if (this.manager.listener != null) {
                        this.manager.listener.removeTask(this.manager.current.getMd5());
                    }
                    this.manager.current = null;
                    break;
                // The md5 goes to the pending tail while the map keeps its entry, so the retry
                // waits behind everything already queued: with pending [b] and current a failing,
                // pending becomes [b, a] and b starts next. Current is overwritten when that next
                // start runs.
                case 2:
                case 3:
                case 4:
                    // queue the item again for another attempt
                    Toast.makeText(this.manager.context, this.manager.context.getString(R.string.download_retry), Toast.LENGTH_SHORT).show();
                    this.manager.pending.add(this.manager.current.getMd5());

                    StringBuffer buf = new StringBuffer();
                    buf.append(this.manager.context.getString(R.string.download_begin)).append(this.manager.current.getTitle());
                    this.manager.notifier.show(buf.toString(), new Intent(), this.manager.current.getTitle(),
                            this.manager.context.getString(R.string.download_wait), this.manager.current.getAppId(), false);
                    break;
            }
            // Idle must be set first, because startNextDownload only starts while state is not 1;
            // any other result code skips the switch but still reaches here.
            this.manager.state = 2;
            this.manager.startNextDownload();
        }
    }
}
