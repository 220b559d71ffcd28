/*
 * Downloads and decodes an image from a url without storing it, then returns it on the UI thread
 * to a NamedBitmapCallback with the task's id and a key chosen by the caller.
 */
package com.wellazo.market.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.wellazo.common.net.HttpHelper;

import java.io.IOException;
import java.io.InputStream;

public final class UrlBitmapTask extends AsyncTask {
    private String key;
    private NamedBitmapCallback listener;
    private int id;

    public UrlBitmapTask(NamedBitmapCallback listener, int id) {
        this.listener = listener;
        this.id = id;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] args = (String[]) params;
        // params are the key and then the url. The key is stored here and read in onPostExecute,
        // which AsyncTask runs after doInBackground has returned.
        this.key = args[0];
        InputStream stream = HttpHelper.getStream(args[1]);
        Bitmap bitmap = stream != null ? BitmapFactory.decodeStream(stream) : null;
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object ret) {
        Bitmap bitmap = (Bitmap) ret;
        // Only a non-null bitmap with a listener set reaches the callback.
        if (!(bitmap == null || this.listener == null)) {
            this.listener.onNamedBitmapLoaded(this.id, this.key, bitmap);
        }
        super.onPostExecute(bitmap);
    }
}
