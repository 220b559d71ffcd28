/*
 * Receives a bitmap from UrlBitmapTask together with its id and key.
 */
package com.wellazo.market.download;

import android.graphics.Bitmap;

public interface NamedBitmapCallback {
    void onNamedBitmapLoaded(int id, String key, Bitmap bitmap);
}
