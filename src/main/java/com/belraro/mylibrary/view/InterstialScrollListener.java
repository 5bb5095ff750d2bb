/*
 * Drives endless loading of interstitial ads. Each scroll updates the position counters stored on
 * the interstitial and clears the loading flag once the item count has grown. Near the end of the
 * list it requests the next page with the saved cursor token. The loading flag is set when a
 * request starts and keeps further scrolls from sending duplicate requests.
 */
package com.belraro.mylibrary.view;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belraro.mylibrary.utility.GetRemoteData;

class InterstialScrollListener extends RecyclerView.OnScrollListener {
    final Context context;
    final InterstialView interstial;
    final LinearLayoutManager layoutManager;

    InterstialScrollListener(InterstialView interstial, LinearLayoutManager layoutManager, Context context) {
        this.interstial = interstial;
        this.layoutManager = layoutManager;
        this.context = context;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        interstial.visibleItemCount = recyclerView.getChildCount();
        interstial.totalItemCount = layoutManager.getItemCount();
        interstial.firstVisibleItem = layoutManager.findFirstVisibleItemPosition();


        if (interstial.loading) {
            // The count must rise at least two past previousTotal: with previousTotal 10, a total
            // of 11 keeps loading set, while 12 clears it and records 12.
            if (interstial.totalItemCount > (interstial.previousTotal + 1)) {
                interstial.loading = false;
                interstial.previousTotal = interstial.totalItemCount;
            }
        }

        // Near the end of the list: request the next page if there is one
        if (!interstial.loading && (interstial.totalItemCount - interstial.visibleItemCount)
                <= (interstial.firstVisibleItem + interstial.visibleThreshold)) {

            // Reached when the items below the visible ones fall within visibleThreshold, for
            // example total 20, 5 visible, first visible 12 and threshold 3 give 15 <= 15. A null
            // token means there is no further page, so loading is reset instead of fetching.
            if (interstial.nextPageToken != null) {
                // An empty token neither sends a request nor changes the loading flag.
                if (!interstial.nextPageToken.isEmpty()) {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    // Ad type 3 and this app's package name are filled into the query, and the
                    // cursor is appended below.
                    String url = "https://ads-backend.example/_ah/api/applicationDataApi/v1/applicationDataByPkgName?adtype=AD_TYPE&pkgname=PKG_NAME"
                            .replace("AD_TYPE", "3").
                            replace("PKG_NAME", applicationInfo.packageName);
                    GetRemoteData data = null;
                    // Registered before the fetch so the page's broadcast, sent under the same
                    // action string, is caught; the data receiver removes itself when the page
                    // arrives.
                    LocalBroadcastManager.getInstance(context).registerReceiver(interstial.mRemoteDataReceiver,
                            new IntentFilter("com.belraro.library.interstail.REMOTE_DATA_INTENT"));
                    if (interstial.nextPageToken != null) {
                        if (!interstial.nextPageToken.isEmpty()) {
                            data = new GetRemoteData(context, url + "&cursor=" + interstial.nextPageToken,
                                    "com.belraro.library.interstail.REMOTE_DATA_INTENT");
                        }
                    } else {
                        data = new GetRemoteData(context, url, "com.belraro.library.interstail.REMOTE_DATA_INTENT");
                    }
                    data.FeatchRemoteData();
                    // Set once the request starts, so later scrolls skip fetching until the list
                    // has grown.
                    interstial.loading = true;
                }
            } else {
                interstial.loading = false;
            }
        }
    }
}
