/*
 * Receives a non-null bitmap from BitmapSaveTask along with that task's id.
 */
package com.wellazo.market.download;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(int id, Bitmap bitmap);
}
