/*
 * Receives a cached icon, possibly null, from CachedIconTask with that task's id.
 */
package com.wellazo.market.download;

import android.graphics.Bitmap;

public interface IconCallback {
    void onIconLoaded(int id, Bitmap bitmap);
}
