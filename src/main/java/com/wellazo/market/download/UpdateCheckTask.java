/*
 * Checks in the background whether the server offers a newer app version and, if so, asks in a
 * dialog whether to update. fetchRemoteVersion reads a plain-text version number, and
 * onPostExecute compares it through VersionChecker before showing the dialog. The dialog's
 * UpdateDialogClickListener starts FallbackDownloadTask, and both reach the context and notifier
 * through these package-private fields.
 */
package com.wellazo.market.download;

import android.content.Context;
import android.os.AsyncTask;

import com.wellazo.common.net.HttpHelper;
import com.wellazo.common.util.DialogHelper;
import com.wellazo.common.util.NotificationHelper;
import com.wellazo.market.MainActivity;
import com.wellazo.market.R;
import com.wellazo.market.util.ApiUrls;
import com.wellazo.market.util.VersionChecker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class UpdateCheckTask extends AsyncTask {
    Context context;
    NotificationHelper notifier;

    public UpdateCheckTask(Context context) {
        this.context = context;
        // context must be a MainActivity, or this cast throws ClassCastException.
        this.notifier = ((MainActivity) context).getNotifier();
    }

    private static Integer fetchRemoteVersion() {
        int version = -1;
        InputStream stream = HttpHelper.getStream(ApiUrls.versionUrl);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                // A null stream makes this throw NullPointerException, which the catch below turns
                // into -1 like any other failure.
                int count = stream.read(buffer, 0, buffer.length);
                if (count == -1) {
                    break;
                }
                bos.write(buffer, 0, count);
            }
            // The whole body, trimmed, must be an integer: "12\n" gives 12, while "v12" throws and
            // leaves -1.
            version = Integer.parseInt(bos.toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Integer.valueOf(version);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchRemoteVersion();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer version = (Integer) result;
        // -1 marks a failed fetch, so no comparison or dialog follows it.
        if (version.intValue() != -1 && VersionChecker.hasNewerVersion(this.context, version)) {
            DialogHelper.showAlertDialog(this.context, this.context.getString(R.string.update_notice_title), this.context.getString(R.string.update_notice_message), new UpdateDialogClickListener(this));
        }
        super.onPostExecute(version);
    }
}
