/*
 * Builds a title-less dialog holding a paged list of ad-type-3 apps, and starts the first fetch in
 * the constructor, before show is called. applicationDataList is shared by reference with
 * InterstialAdapter. InterstialDataReceiver, InterstialScrollListener and the cancel and dismiss
 * listeners each receive this object, so they can work through its fields, such as nextPageToken,
 * loading, finishApp and the scroll counters.
 */
package com.belraro.mylibrary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.belraro.mylibrary.R;
import com.belraro.mylibrary.backend.applicationDataApi.model.ApplicationData;
import com.belraro.mylibrary.utility.GetRemoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing the promoted apps (ad type 3), a page at a time. The first page is fetched at
 * once; the list's scroll listener fetches the following ones.
 */
public class InterstialView {
    Activity mActivity;
    Dialog dialog;
    boolean finishApp;
    InterstialAdapter adapter;
    /**
     * The list is created here and passed to the adapter without copying, so whatever is added
     * through this field is what the list shows.
     */
    List<ApplicationData> applicationDataList = new ArrayList<>();
    String nextPageToken;
    AdLoadListener listener;
    InterstialDataReceiver mRemoteDataReceiver;
    // true while a page is on its way; the first one is requested below.
    boolean loading = true;
    int previousTotal = 0;
    int visibleThreshold = 5;
    int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * @param finishApp whether the close button also finishes the activity
     */
    public InterstialView(Activity activity, boolean finishApp) {
        this.mActivity = activity;
        this.finishApp = finishApp;
        // The dialog is tied to the activity's window, so show must be called while the activity
        // is still alive.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.interstial_view);
        dialog.setOnCancelListener(new InterstialCancelListener(this));
        dialog.findViewById(R.id.closeButton).setOnClickListener(new InterstialDismissListener(this));

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.interstialList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // A separate queue and 20-image cache serve the icon loads for this dialog only.
        adapter = new InterstialAdapter(applicationDataList,
                new ImageLoader(Volley.newRequestQueue(activity), new LruImageCache()));
        recyclerView.setAdapter(adapter);
        // The listener is given this object, the same layout manager set above and the activity.
        recyclerView.addOnScrollListener(new InterstialScrollListener(this, layoutManager, activity));

        mRemoteDataReceiver = new InterstialDataReceiver(this);
        String url = "https://ads-backend.example/_ah/api/applicationDataApi/v1/applicationDataByPkgName?adtype=AD_TYPE&pkgname=PKG_NAME"
                .replace("AD_TYPE", "3")
                .replace("PKG_NAME", activity.getApplicationInfo().packageName);
        // Registered before the fetch, so the response cannot arrive with no receiver. Its action
        // string differs from BannerView's, so the two views' results never cross.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mRemoteDataReceiver,
                new IntentFilter("com.belraro.library.interstail.REMOTE_DATA_INTENT"));
        // Because the fetch starts at construction, the list may be filling before show is called.
        // loading is already true for this request.
        new GetRemoteData(activity, url, "com.belraro.library.interstail.REMOTE_DATA_INTENT").FeatchRemoteData();
    }

    /**
     * The listener field stays null until this is called, and the first fetch is already running
     * by then.
     */
    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog may appear before any data arrives. The footer is enabled by default, so the
     * loading row is then the only row.
     */
    public void show() {
        dialog.show();
    }
}
