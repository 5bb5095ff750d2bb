/*
 * Adapts Android's LruCache to Volley's ImageCache interface, keyed by the cache key Volley
 * supplies.
 */
package com.belraro.mylibrary.view;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Keeps the last 20 images in memory for a Volley ImageLoader.
 */
class LruImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    LruImageCache() {
        // sizeOf is not overridden, so the size counts entries: the 21st distinct key evicts the
        // least recently used bitmap.
        super(20);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
