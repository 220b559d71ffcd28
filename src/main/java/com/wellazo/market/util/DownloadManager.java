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

    AppInfo current;

    private ApkDownloadTask task;

    List pending;

    Context context;

    NotificationHelper notifier;

    Map items;

    DownloadPage listener;

    private static DownloadManager instance = null;

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        } else if (instance.context != context) {
            // A recreated activity takes over the queue, so the destroyed one is not kept.
            instance.context = context;
            instance.notifier = ((MainActivity) context).getController();
        }
        return instance;
    }

    // 1 while a download task is running, 2 when idle
    int state = 2;

    private DownloadManager(Context context) {
        this.context = context;
        MainActivity activity = (MainActivity) context;
        this.notifier = activity.getController();
        this.pending = new ArrayList();
        this.items = new HashMap();
    }

    public final void addDownload(AppInfo appInfo) {
        String summary = appInfo.getSummary().trim();
        if (!this.items.containsKey(summary)) {
            this.pending.add(summary);
            this.items.put(summary, appInfo);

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
        startNextDownload();
    }

    public final void setListener(DownloadPage listener) {
        this.listener = listener;
    }

    public final void removeDownload(String summary) {
        if (state == 1 && current != null) {
            if (!summary.equals(current.getSummary())) {
                notifier.cancel(((AppInfo) this.items.get(summary)).getAppId());
                Iterator e = this.pending.iterator();
                while (e.hasNext()) {
                    String curr = (String) e.next();
                    if (curr.equals(summary)) {
                        this.pending.remove(curr);
                        break;
                    }
                }
                this.items.remove(summary);
                if (listener != null) {
                    listener.setStatus(summary);
                }
            } else {
                task.cancel();
            }
        }
    }

    private DownloadCallback taskListener = new DownloadTaskListener(this);

    final void startNextDownload() {
        if (state != 1 && pending.size() > 0) {
            String summary = (String) pending.get(0);
            current = (AppInfo) items.get(summary);
            pending.remove(0);

            String appId = String.valueOf(current.getAppId());
            String title = current.getTitle();
            String category = current.getCategory();
            task = new ApkDownloadTask(context, taskListener);
            task.execute(new String[] { category, "wellazo/cache", summary, title, appId });
            state = 1;
        }
    }

}
