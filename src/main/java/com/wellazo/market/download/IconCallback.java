package com.wellazo.market.download;

import android.graphics.Bitmap;

public interface IconCallback {
    void onIconLoaded(int i, Bitmap bitmap);
}
