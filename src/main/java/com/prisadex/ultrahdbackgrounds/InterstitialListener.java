/*
 * Ad listener that holds an HDImageActivity; its load callback only defers to the AdListener base.
 */
package com.prisadex.ultrahdbackgrounds;

import com.google.android.gms.ads.AdListener;

class InterstitialListener extends AdListener {

    final HDImageActivity activity;
    InterstitialListener(HDImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
