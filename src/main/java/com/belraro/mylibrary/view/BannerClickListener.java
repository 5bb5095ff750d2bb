/*
 * Reports a click for the ad now shown and opens that ad's store page. The item is read from the
 * banner's list at currentPos, which the rotation keeps matched to the displayed image. The
 * click-count response comes back as a local broadcast under the action string given to
 * GetRemoteData.
 */
package com.belraro.mylibrary.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.belraro.mylibrary.backend.applicationDataApi.model.ApplicationData;
import com.belraro.mylibrary.utility.GetRemoteData;
import com.belraro.mylibrary.utility.Uitlity;

class BannerClickListener implements View.OnClickListener {
    final BannerView banner;
    BannerClickListener(BannerView banner) {
        this.banner = banner;
    }
    @Override
    public void onClick(View view) {
        ApplicationData data = banner.applicationDataList.get(banner.currentPos);
        // The receiver is registered before the post is sent, so the broadcast with the response
        // cannot arrive unheard; its action must match the one passed to GetRemoteData below.
        LocalBroadcastManager.getInstance(banner.mActivity).registerReceiver(banner.mClickCountReceiver,
                new IntentFilter("com.belraro.library.REMOTE_DATA_INTENT"));
        GetRemoteData clickCount = new GetRemoteData(banner.mActivity,
                "http://adservice.example/ibox_adservice/updatecount.php",
                "com.belraro.library.REMOTE_DATA_INTENT");
        clickCount.PostRemoteData(Uitlity.getClickobj(2, banner.mActivity, data));
        banner.mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + data.getPackageName())));

    }
}
