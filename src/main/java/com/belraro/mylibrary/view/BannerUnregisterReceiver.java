package com.belraro.mylibrary.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class BannerUnregisterReceiver extends BroadcastReceiver {
    final BannerView banner;
    BannerUnregisterReceiver(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only unregisters mClickCountReceiver, the receiver registered before each click-count
        // post; the response is not read.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(banner.mClickCountReceiver);
    }
}
