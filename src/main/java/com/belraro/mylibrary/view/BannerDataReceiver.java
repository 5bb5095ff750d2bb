/*
 * Handles the broadcast that carries the banner's ad list. It unregisters the data receiver,
 * parses the JSON with Gson, and on a non-empty list stores it on the banner, starts the rotation
 * and calls onAdLoad. A failed status or an empty or missing item list calls onAdFailed instead,
 * and the listener is optional in every branch.
 */
package com.belraro.mylibrary.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.belraro.mylibrary.backend.applicationDataApi.model.CollectionResponseApplicationData;

class BannerDataReceiver extends BroadcastReceiver {
    final BannerView banner;
    BannerDataReceiver(BannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data receiver is removed before the response is read, so each response is handled
        // once per registration.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(banner.mRemoteDataReceiver);
        String res = intent.getStringExtra("response");
        // A missing status extra reads as 0 and goes to the failure branch; only 1 counts as
        // success.
        int status = intent.getIntExtra("status", 0);

        if (status == 1) {
            Gson gson = new Gson();
            CollectionResponseApplicationData dataList = gson.fromJson(res, CollectionResponseApplicationData.class);

            if (dataList.getItems() != null && dataList.getItems().size() > 0) {
                banner.applicationDataList = dataList.getItems();
                banner.startRotation();
                if (banner.listener != null) {
                    banner.listener.onAdLoad();
                }
            } else {
                if (banner.listener != null) {
                    banner.listener.onAdFailed();
                }
            }

        } else {
            if (banner.listener != null) {
                banner.listener.onAdFailed();
            }
        }
    }
}
