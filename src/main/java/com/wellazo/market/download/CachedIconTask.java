/*
 * Loads an icon off the UI thread from the per-key cache folder on external storage that
 * BitmapSaveTask writes, and passes it with the task's id to an IconCallback.
 */
package com.wellazo.market.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

public final class CachedIconTask extends AsyncTask {
    private int id;
    private IconCallback listener;

    public CachedIconTask(IconCallback listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String key = ((String[]) params)[0];
        StringBuffer buf = new StringBuffer();
        buf.append(Environment.getExternalStorageDirectory()).append("/samplevendor/cache/").append(key).append("/icon");
        Bitmap ret = null;
        // A missing file gives null without calling the decoder.
        if (new File(buf.toString()).exists()) {
            ret = BitmapFactory.decodeFile(buf.toString());
        }
        return ret;
    }

    @Override
    protected final void onPostExecute(Object ret) {
        Bitmap result = (Bitmap) ret;
        // The listener is called even when result is null, so it must cope with a missing or
        // undecodable icon.
        if (this.listener != null) {
            this.listener.onIconLoaded(this.id, result);
        }
        super.onPostExecute(result);
    }
}
