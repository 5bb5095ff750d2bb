/*
 * A custom view that fetches the ad-type-2 apps for the host package as soon as it is constructed,
 * then rotates their banners on a timer. init inflates the layout, creates the image loader and
 * receivers, sets the click listener and starts the GET. BannerDataReceiver,
 * BannerUnregisterReceiver and BannerClickListener are each handed this view, so they can share
 * its package-visible fields such as applicationDataList, currentPos and listener. startRotation
 * captures applicationDataList when it is called, so the list must be set first.
 * onDetachedFromWindow stops the rotation.
 */
package com.belraro.mylibrary.view;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.belraro.mylibrary.R;
import com.belraro.mylibrary.backend.applicationDataApi.model.ApplicationData;
import com.belraro.mylibrary.utility.GetRemoteData;

import java.util.List;
import java.util.Timer;

/**
 * Shows the promoted apps' banners (ad type 2) one after another; a click opens the shown app's
 * store page. The context must be an Activity.
 */
public class BannerView extends FrameLayout {
    Activity mActivity;
    Context context;
    List<ApplicationData> applicationDataList;
    int currentPos;
    AdLoadListener listener;
    TextView newTextview;
    NetworkImageView bannerView;
    ImageLoader mImageLoader;
    BannerDataReceiver mRemoteDataReceiver;
    BannerUnregisterReceiver mClickCountReceiver;
    Timer timer;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The cast throws ClassCastException when the view is inflated with a context that is not
        // an Activity, such as a theme wrapper.
        this.mActivity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.banner_view, this, true);
        bannerView = (NetworkImageView) findViewById(R.id.bannerImage);
        newTextview = (TextView) findViewById(R.id.newLabel);
        // Each BannerView owns its own request queue and 20-entry image cache, so separate
        // instances share no images.
        mImageLoader = new ImageLoader(Volley.newRequestQueue(context), new LruImageCache());
        mRemoteDataReceiver = new BannerDataReceiver(this);
        mClickCountReceiver = new BannerUnregisterReceiver(this);
        setOnClickListener(new BannerClickListener(this));

        // The AD_TYPE and PKG_NAME tokens are replaced as plain text. For a host package a.b, the
        // query ends adtype=2&pkgname=a.b.
        String url = "https://ads-backend.example/_ah/api/applicationDataApi/v1/applicationDataByPkgName?adtype=AD_TYPE&pkgname=PKG_NAME"
                .replace("AD_TYPE", "2")
                .replace("PKG_NAME", context.getApplicationInfo().packageName);
        // Registered before the fetch so that the response broadcast has a receiver; it
        // unregisters itself on receipt.
        LocalBroadcastManager.getInstance(context).registerReceiver(mRemoteDataReceiver,
                new IntentFilter("com.belraro.library.banner.REMOTE_DATA_INTENT"));
        // The result comes back later on the main thread. Until the receiver handles it,
        // applicationDataList is still null.
        new GetRemoteData(context, url, "com.belraro.library.banner.REMOTE_DATA_INTENT").FeatchRemoteData();
    }

    /**
     * The listener field stays null until this is called, while the fetch started in the
     * constructor may already be finishing.
     */
    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the first banner at once, then the next one every 4 seconds.
     */
    void startRotation() {
        // Timer runs the task on its own background thread, not the UI thread. The first run has a
        // delay of 0 ms, and each later run follows 4000 ms after it.
        timer = new Timer();
        timer.schedule(new BannerRotationTask(this, applicationDataList), 0, 4000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer's thread would otherwise keep changing a view that is gone.
        if (timer != null) {
            // cancel stops future runs but lets a run already in progress finish. Reattaching does
            // not resume the rotation, because only startRotation creates a timer.
            timer.cancel();
        }
    }
}
