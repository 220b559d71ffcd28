/*
 * Fetches an image from a url in the background, decodes it, stores it as a PNG named icon in a
 * per-key folder on external storage, and hands the bitmap with the task's id to a BitmapCallback
 * on the UI thread. CachedIconTask reads the same path, so the two must agree on this folder
 * layout.
 */
package com.wellazo.market.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.wellazo.common.net.HttpHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapSaveTask extends AsyncTask {
    private int id;
    private BitmapCallback listener;

    public BitmapSaveTask(BitmapCallback listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    /**
     * params[0] is the cache key and params[1] the url. Returns null when no stream or an
     * undecodable one comes back; a null stream leaves the disk untouched.
     */
    private static Bitmap saveBitmapToCache(String... params) {
        String key = params[0];
        InputStream stream = HttpHelper.getStream(params[1]);
        Bitmap bitmap = null;
        if (stream != null) {
            bitmap = BitmapFactory.decodeStream(stream);
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            StringBuffer buf = new StringBuffer();
            // Example: key "42" gives the folder samplevendor/cache/42 under external storage,
            // holding the file icon.
            buf.append(Environment.getExternalStorageDirectory()).append("/samplevendor/cache/").append(key);
            File dir = new File(buf.toString());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File destFile = new File(buf.toString(), "icon");
            try {
                // Opening the stream creates or truncates the file even when decoding gave null,
                // so the icon file is then empty.
                FileOutputStream fos = new FileOutputStream(destFile);
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                }
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return saveBitmapToCache((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object ret) {
        Bitmap bitmap = (Bitmap) ret;
        // The callback runs only when both the bitmap and the listener are non-null.
        if (!(bitmap == null || this.listener == null)) {
            this.listener.onBitmapLoaded(this.id, bitmap);
        }
        super.onPostExecute(bitmap);
    }
}
