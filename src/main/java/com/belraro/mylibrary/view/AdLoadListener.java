/*
 * A pair of callbacks through which an ad view reports whether its app list loaded.
 */
package com.belraro.mylibrary.view;

/**
 * Told whether a BannerView or an InterstialView got apps to show.
 */
public interface AdLoadListener {
    void onAdLoad();

    void onAdFailed();
}
