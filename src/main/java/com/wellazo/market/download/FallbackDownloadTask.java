/*
 * Downloads the app's own APK from a fixed url into the app's files folder, started by the update
 * dialog's click listener. downloadFile returns a code that onPostExecute turns into an install
 * notification plus an immediate install start, or a short error toast. Each progress step is
 * logged to analytics and shown in the notification with id -100, through the notifier of the
 * owning UpdateCheckTask. Its codes differ from ApkDownloadTask's: there is no cancel, so 1 here
 * means an empty url.
 */
package com.wellazo.market.download;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.wellazo.common.util.Analytics;
import com.wellazo.common.util.IntentHelper;
import com.wellazo.market.R;
import com.wellazo.market.util.ApiUrls;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class FallbackDownloadTask extends AsyncTask {
    /**
     * Gives access to the notifier of the UpdateCheckTask whose dialog started this download.
     */
    final UpdateCheckTask owner;
    private float downloadedBytes;
    /**
     * Only rises, so each whole percent is published at most once.
     */
    private int lastPercent;
    private Context context;
    private float totalSize;

    FallbackDownloadTask(UpdateCheckTask owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    // Returns 0 when done, 1 for an empty url, 2 on a network error, 3 on an I/O error.
    private int downloadFile(String url, String format) {
        int ret = 0;
        if (url == null || "".equals(url)) {
            return 1;
        }
        HttpClient client = new DefaultHttpClient();
        FileOutputStream fos = null;
        try {
            HttpEntity entity = client.execute(new HttpGet(url)).getEntity();
            // A negative length, meaning unknown, keeps percent at 0 and so suppresses progress
            // updates.
            this.totalSize = entity.getContentLength();
            InputStream in = entity.getContent();
            if (in != null) {
                // Kept in the app's own files: the package installer may read it, but no other
                // app can replace it before it is installed.
                fos = this.context.openFileOutput(format, Context.MODE_WORLD_READABLE);
                byte[] buffer = new byte[1024];
                int i = 0;
                while (true) {
                    int len = in.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    fos.write(buffer, 0, len);
                    i += len;
                    this.downloadedBytes = i;
                    // Example: totalSize 2000 and 500 bytes read give 25, published only if it
                    // exceeds lastPercent.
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
            return 0;
        } catch (ClientProtocolException e) {
            ret = 2;
            e.printStackTrace();
        } catch (IOException e) {
            ret = 3;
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

    @Override
    protected final Object doInBackground(Object[] params) {
        // Takes no parameters; the url comes from ApiUrls, and the file name matches the one
        // onPostExecute installs.
        return downloadFile(ApiUrls.apkUrl, "samplevendorapp.apk");
    }

    @Override
    protected final void onPostExecute(Object ret) {
        Integer result = (Integer) ret;
        switch (result.intValue()) {
            case 0:
                // The folder openFileOutput wrote to, so both the intent and startInstall point at
                // the downloaded file.
                String path = this.context.getFilesDir().getPath();
                Intent intent = IntentHelper.createInstallIntent(path, "samplevendorapp.apk");
                if (intent != null) {
                    StringBuffer buf = new StringBuffer();
                    buf.append(this.context.getString(R.string.download_finish)).append(this.context.getString(R.string.install));
                    // Uses id -100, so it replaces the progress notification of the same id.
                    this.owner.notifier.show(new StringBuffer().append(this.context.getString(R.string.app_name)).append(" ").append(this.context.getString(R.string.download_finish)).toString(), intent, this.context.getString(R.string.app_name), buf.toString(), -100, true);
                }
                // Starts installation right away, whether or not the notification intent was
                // built.
                IntentHelper.startInstall(this.context, path, "samplevendorapp.apk");
                break;
            case 1:
                Toast.makeText(this.context, "无效地址", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this.context, "网络异常", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this.context, "IO异常", Toast.LENGTH_SHORT).show();
                break;
        }
        super.onPostExecute(result);
    }

    @Override
    protected final void onProgressUpdate(Object[] ret) {
        Integer[] result = (Integer[]) ret;
        // Logs each published percent to analytics under the name "down".
        Analytics.log("down", String.valueOf(result[0].intValue()));
        StringBuffer text = new StringBuffer();
        text.append(this.context.getString(R.string.downloading));
        text.append(" ").append(this.context.getString(R.string.progress)).append(result[0].intValue()).append("%");
        // Same id -100 as the click listener's waiting notice, which this progress notification
        // replaces.
        this.owner.notifier.show(new StringBuffer().append(this.context.getString(R.string.download_begin)).append(this.context.getString(R.string.app_name)).toString(), new Intent(), this.context.getString(R.string.app_name), text.toString(), -100, false);
        super.onProgressUpdate(result);
    }
}
