/*
 * Handles each page of interstitial ads. It unregisters the data receiver, parses the JSON page,
 * saves the next-page token and appends the items to the list the adapter shows. onAdLoad fires
 * only for the first non-empty page and onAdFailed only while nothing has loaded. Every outcome
 * turns off the loading footer and refreshes the adapter.
 */
package com.belraro.mylibrary.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;
import com.belraro.mylibrary.backend.applicationDataApi.model.CollectionResponseApplicationData;

class InterstialDataReceiver extends BroadcastReceiver {
    final InterstialView interstial;
    InterstialDataReceiver(InterstialView interstialView) {
        this.interstial = interstialView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(interstial.mRemoteDataReceiver);
        String res = intent.getStringExtra("response");
        // A missing status extra reads as 0 and is handled as a failure.
        int status = intent.getIntExtra("status", 0);

        Log.i("--INT--", res);
        if (status == 1) {
            Gson gson = new Gson();
            CollectionResponseApplicationData dataList = gson.fromJson(res, CollectionResponseApplicationData.class);

            // A response without a token was the last page: no token is left to ask with.
            interstial.nextPageToken = dataList.getNextPageToken();
            if (dataList.getItems() != null && dataList.getItems().size() > 0) {
                if (dataList.getItems().size() > 0) {
                    // Pages are appended, not replaced, so each scroll-triggered page grows the
                    // list.
                    interstial.applicationDataList.addAll(dataList.getItems());
                    // Equal sizes after the append mean the list was empty before. A first page of
                    // 8 gives 8 == 8 and calls onAdLoad; a second page of 8 gives 16 and does not.
                    if (interstial.applicationDataList.size() == dataList.getItems().size()) {
                        if (interstial.listener != null) {
                            interstial.listener.onAdLoad();
                        }
                    }

                    interstial.adapter.enableFooter(false);
                    interstial.adapter.notifyDataSetChanged();
                }
            } else {
                // An empty page counts as failed. onAdFailed fires only if nothing has been loaded
                // yet; a failed later page just removes the footer.
                if (interstial.applicationDataList.size() == 0) {
                    if (interstial.listener != null) {
                        interstial.listener.onAdFailed();
                    }
                }
                interstial.adapter.enableFooter(false);
                interstial.adapter.notifyDataSetChanged();
            }


            interstial.adapter.notifyDataSetChanged();
        } else {
            // A failed request keeps the items already shown and reports failure only when none
            // have loaded.
            if (interstial.applicationDataList.size() == 0) {
                if (interstial.listener != null) {
                    interstial.listener.onAdFailed();
                }
            }
            interstial.adapter.enableFooter(false);
            interstial.adapter.notifyDataSetChanged();
        }
    }
}
