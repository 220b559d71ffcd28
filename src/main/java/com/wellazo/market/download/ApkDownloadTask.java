/*
 * Downloads an APK over HTTP into a folder on external storage in the background, shows progress
 * in a status notification and a throttled callback, then offers installation. doInBackground
 * splits its string arguments into url, folder, app name and notification id and hands them to
 * downloadFile. The integer code that downloadFile returns reaches onPostExecute, which picks an
 * install notification or a toast and passes the code to the DownloadCallback when one is set.
 * cancel may be called from the UI thread while the copy loop runs on the worker thread; the loop
 * stops at its next chunk and the code becomes 1.
 */
package com.wellazo.market.download;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.wellazo.common.util.IntentHelper;
import com.wellazo.common.util.NotificationHelper;
import com.wellazo.market.MainActivity;
import com.wellazo.market.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ApkDownloadTask extends AsyncTask {
    private String appName;
    private DownloadCallback callback;
    /**
     * Written by cancel on the calling thread and read by the copy loop on the worker thread,
     * hence volatile.
     */
    private volatile boolean cancelled = false;
    private Context context;
    private float downloadedBytes;
    private String fileName;
    /**
     * Highest percent published so far. It starts at 0 and only rises, so progress is first
     * published at 1% and each whole percent at most once, giving at most 100 publishes.
     */
    private int lastPercent;
    /**
     * Time of the last progress report to the callback, in milliseconds. It starts at 0, so the
     * first update always passes the one-second check.
     */
    private long lastUpdateTime;
    private NotificationHelper notifier;
    private String subDir;
    private int taskId;
    private float totalSize;

    public ApkDownloadTask(Context ctx, DownloadCallback cb) {
        this.context = ctx;
        this.callback = cb;
        // ctx must be a MainActivity, or this cast throws ClassCastException; the notifier is the
        // one that activity holds.
        this.notifier = ((MainActivity) ctx).getNotifier();
    }

    // Returns 0 when done, 1 when cancelled, 2 for an empty url, 3 on a network error, 4 on an I/O error.
    private int downloadFile(String url, String path, String format) {
        int ret = 0;
        if (url == null || "".equals(url)) {
            return 2;
        }
        HttpClient client = new DefaultHttpClient();
        FileOutputStream fos = null;
        try {
            HttpEntity entity = client.execute(new HttpGet(url)).getEntity();
            // getContentLength gives a negative value when the length is unknown; percent then
            // stays 0 and no progress is published.
            this.totalSize = entity.getContentLength();
            InputStream in = entity.getContent();
            if (in != null) {
                StringBuffer dirPath = new StringBuffer();
                // The target folder is the external storage root plus path, rebuilt the same way
                // in onPostExecute so the install intent finds the file.
                dirPath.append(Environment.getExternalStorageDirectory()).append("/").append(path);
                File file = new File(dirPath.toString());
                if (!file.exists()) {
                    file.mkdirs();
                }
                File apkFile = new File(dirPath.toString(), format);
                fos = new FileOutputStream(apkFile);
                byte[] buffer = new byte[1024];
                int i = 0;
                while (true) {
                    int len = in.read(buffer);
                    // Checked after each read, so a cancel takes effect only once the pending read
                    // returns, and the chunk just read is not written.
                    if (len == -1 || this.cancelled) {
                        break;
                    }
                    fos.write(buffer, 0, len);
                    i += len;
                    this.downloadedBytes = i;
                    // Example: totalSize 4096 and 1024 bytes written give (1024 / 4096) * 100 =
                    // 25.
                    int percent = this.totalSize > 0.0f ? (int) ((this.downloadedBytes / this.totalSize) * 100.0f) : 0;
                    if (percent > this.lastPercent) {
                        this.lastPercent = percent;
                        publishProgress(new Integer[]{Integer.valueOf(this.lastPercent)});
                    }
                }
            }
            if (fos != null) {
                fos.flush();
                fos.close();
            }
            return this.cancelled ? 1 : 0;
        } catch (ClientProtocolException e) {
            ret = 3;
            e.printStackTrace();
        } catch (IOException e) {
            ret = 4;
            e.printStackTrace();
        } finally {
            // Releases the connection and the file however the download ended.
            client.getConnectionManager().shutdown();
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Stops the copy loop at its next chunk and removes this task's notification by its id; the
     * task still ends through onPostExecute, with code 1.
     */
    public final void cancel() {
        this.cancelled = true;
        this.notifier.cancel(this.taskId);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        // args must hold at least five strings: url, two folder parts joined by a slash, app name
        // and a numeric notification id. For example "a" and "b" give folder "a/b" and the file
        // a/b/temp.apk under external storage. A non-numeric id throws NumberFormatException.
        this.subDir = new StringBuffer().append(args[1]).append("/").append(args[2]).toString();
        this.fileName = "temp.apk";
        this.appName = args[3];
        this.taskId = Integer.parseInt(args[4]);
        return this.downloadFile(args[0], this.subDir, this.fileName);
    }

    @Override
    protected final void onPostExecute(Object ret) {
        Integer result = (Integer) ret;
        // Code 1 (cancelled) has no case, so it shows nothing here and goes straight to the
        // callback.
        switch (result.intValue()) {
            case 0:
                StringBuffer dirPath = new StringBuffer();
                dirPath.append(Environment.getExternalStorageDirectory()).append("/").append(this.subDir);
                Intent intent = IntentHelper.createInstallIntent(dirPath.toString(), this.fileName);
                if (intent != null) {
                    StringBuffer buf = new StringBuffer();
                    buf.append(this.context.getString(R.string.download_finish)).append(this.context.getString(R.string.install));
                    // Posted with the same taskId, so it replaces this task's progress
                    // notification; it passes true where progress updates pass false.
                    this.notifier.show(new StringBuffer().append(this.appName).append(" ").append(this.context.getString(R.string.download_finish)).toString(), intent, this.appName, buf.toString(), this.taskId, true);
                    break;
                }
                break;
            case 2:
                Toast.makeText(this.context, "无效地址", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this.context, "网络异常", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(this.context, "IO异常", Toast.LENGTH_SHORT).show();
                break;
        }
        // Reached for every code, including 1, so the callback also learns of cancels.
        if (this.callback != null) {
            this.callback.onResult(this.taskId, result.intValue());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Object[] ret) {
        Integer[] result = (Integer[]) ret;
        StringBuffer text = new StringBuffer();
        text.append(this.context.getString(R.string.downloading));
        text.append(" ").append(this.context.getString(R.string.progress)).append(result[0].intValue()).append("%");
        // Posted on every published percent with the same taskId, so one notification is updated
        // in place.
        this.notifier.show(new StringBuffer().append(this.context.getString(R.string.download_begin)).append(this.appName).toString(), new Intent(), this.appName, text.toString(), this.taskId, false);
        if (this.callback != null) {
            long now = System.currentTimeMillis();
            // The callback hears at most one update per second, so some percents, possibly 100,
            // never reach onProgress; onResult still reports the end.
            if (now - this.lastUpdateTime > 1000) {
                this.callback.onProgress(result[0].intValue());
                this.lastUpdateTime = now;
            }
        }
    }
}
