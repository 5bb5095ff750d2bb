// Stand-in for Google Play services' InterstitialAd (not served): it keeps its listener, and
// loadAd loads and shows nothing, so the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    /**
     * The real loadAd fetches an ad, then calls onAdLoaded.
     */
    public void loadAd(AdRequest request) {
    }
}
