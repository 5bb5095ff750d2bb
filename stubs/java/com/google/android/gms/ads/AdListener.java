// Stand-in for Google Play services' AdListener (not served): the callback an ad reports to.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
