/*
 * Queues APK downloads and runs them one at a time through a single shared instance. Each request
 * is keyed by its trimmed md5: the key goes into the pending list and the AppInfo into the items
 * map. startNextDownload takes the head of the list whenever no task is running.
 * DownloadTaskListener receives each task's progress and result, updates these same fields, marks
 * the manager idle and starts the next entry. An optional DownloadPage is kept in step with adds,
 * removals and progress.
 */
package com.wellazo.market.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.wellazo.common.util.NotificationHelper;
import com.wellazo.market.MainActivity;
import com.wellazo.market.R;
import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.download.ApkDownloadTask;
import com.wellazo.market.download.DownloadCallback;
import com.wellazo.market.pages.DownloadPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DownloadManager {

    /**
     * Entry the running task is downloading; set by startNextDownload and cleared by the task
     * listener on success or removal.
     */
    AppInfo current;

    private ApkDownloadTask task;

    /**
     * Md5 keys waiting to start, in order; the head is taken first and retries are appended at the
     * tail.
     */
    List pending;

    Context context;

    NotificationHelper notifier;

    /**
     * Md5 to AppInfo for waiting and running entries; a key stays here until its download succeeds
     * or is removed, and that presence is what rejects duplicate adds.
     */
    Map items;

    /**
     * Page that mirrors the queue; it may be null, so every use is checked.
     */
    DownloadPage listener;

    private static DownloadManager instance = null;

    /**
     * The first caller's context builds the instance; later calls with a different context only
     * swap context and notifier and keep the queue. The context must be a MainActivity or the cast
     * throws.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        } else if (instance.context != context) {
            // A recreated activity takes over the queue, so the destroyed one is not kept.
            instance.context = context;
            instance.notifier = ((MainActivity) context).getNotifier();
        }
        return instance;
    }

    // 1 while a download task is running, 2 when idle
    int state = 2;

    private DownloadManager(Context context) {
        this.context = context;
        MainActivity activity = (MainActivity) context;
        this.notifier = activity.getNotifier();
        this.pending = new ArrayList();
        this.items = new HashMap();
    }

    /**
     * Registers one download and shows a waiting notification keyed by the app id, the same id
     * removeDownload later cancels.
     */
    public final void addDownload(AppInfo appInfo) {
        String md5 = appInfo.getMd5().trim();
        if (!this.items.containsKey(md5)) {
            this.pending.add(md5);
            this.items.put(md5, appInfo);

            StringBuffer buf = new StringBuffer();
            buf.append(this.context.getString(R.string.download_begin)).append(appInfo.getTitle());

            this.notifier.show(buf.toString(), new Intent(), appInfo.getTitle(),
                    this.context.getString(R.string.download_wait), appInfo.getAppId(), false);
            if (listener != null) {
                listener.addDownload(appInfo);
            }
        } else {
            Toast.makeText(context, "该应用已经在下载", Toast.LENGTH_SHORT).show();
        }
        // Runs for duplicates too; it does nothing while a task is busy or the list is empty.
        startNextDownload();
    }

    public final void setListener(DownloadPage listener) {
        this.listener = listener;
    }

    /**
     * Acts only while a task runs; when idle the call is ignored. A waiting entry is dropped from
     * the list, the map, the page and the notification bar; for the running entry only the task is
     * told to cancel, and current and items are left untouched here.
     */
    public final void removeDownload(String md5) {
        if (state == 1 && current != null) {
            if (!md5.equals(current.getMd5())) {
                notifier.cancel(((AppInfo) this.items.get(md5)).getAppId());
                Iterator e = this.pending.iterator();
                while (e.hasNext()) {
                    String curr = (String) e.next();
                    if (curr.equals(md5)) {
                        // The loop breaks right after removing, so the iterator is not used again
                        // after the list changes.
                        this.pending.remove(curr);
                        break;
                    }
                }
                this.items.remove(md5);
                if (listener != null) {
                    listener.removeTask(md5);
                }
            } else {
                task.cancel();
            }
        }
    }

    /**
     * Shared by every task this manager starts, so all results land on this manager's fields.
     */
    private DownloadCallback taskListener = new DownloadTaskListener(this);

    /**
     * Package-private so the task listener can restart the queue after a result. The task gets
     * url, cache folder, md5, title and app id as strings, in that order.
     */
    final void startNextDownload() {
        if (state != 1 && pending.size() > 0) {
            String md5 = (String) pending.get(0);
            current = (AppInfo) items.get(md5);
            pending.remove(0);

            String appId = String.valueOf(current.getAppId());
            String title = current.getTitle();
            String downloadUrl = current.getDownloadUrl();
            task = new ApkDownloadTask(context, taskListener);
            task.execute(new String[] { downloadUrl, "wellazo/cache", md5, title, appId });
            // Until a result arrives and resets this to 2, further calls start nothing.
            state = 1;
        }
    }

}
