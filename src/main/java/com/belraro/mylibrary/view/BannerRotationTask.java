/*
 * A timer task that holds the rotation index and item list. Each tick posts a BannerRotateRunnable
 * to the activity's UI thread, where the views are changed.
 */
package com.belraro.mylibrary.view;

import com.belraro.mylibrary.backend.applicationDataApi.model.ApplicationData;

import java.util.List;
import java.util.TimerTask;

class BannerRotationTask extends TimerTask {
    int index = 0;
    final BannerView banner;
    final List<ApplicationData> items;

    BannerRotationTask(BannerView banner, List<ApplicationData> items) {
        this.banner = banner;
        this.items = items;
    }

    @Override
    public void run() {
        banner.mActivity.runOnUiThread(new BannerRotateRunnable(this));
    }
}
