/*
 * A full-screen viewer that reads an ImagesData parcel from its intent, loads that image at its
 * full height with Glide into ImageLoadTarget, and loads an interstitial ad alongside it.
 * ImageLoadTarget, the two touch listeners and InterstitialListener all receive this activity, so
 * they can work through its fields, such as progressBar, imageView, panAnimation, photoView and
 * interstitialAd. onCreate sets all of these except photoView.
 */
package com.prisadex.ultrahdbackgrounds;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prisadex.ultrahdbackgrounds.backend.imagesDataApi.model.ImagesData;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The image of the extra "imageData" at its full size. It loads behind progressBar, then pans
 * slowly from side to side until the user touches it, and zooms through photoView.
 */
public class HDImageActivity extends AppCompatActivity {

    Animation panAnimation;
    View progressBar;
    ImageView imageView;
    PhotoViewAttacher photoView;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_image);
        // If the extra is missing, image is null and onCreate fails when the URL is built below.
        ImagesData image = getIntent().getParcelableExtra("imageData");
        progressBar = findViewById(R.id.progressBar);
        imageView = (ImageView) findViewById(R.id.image);
        findViewById(R.id.horizontalScroll).setOnTouchListener(new HorizontalTouchListener(this));
        findViewById(R.id.scroll).setOnTouchListener(new ScrollTouchListener(this));
        // Pans by a third of the screen width and back, until a touch cancels it.
        panAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -0.33f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        // With REVERSE and INFINITE, each 10-second leg alternates direction. On a 1080-pixel-wide
        // parent, -0.33 moves the image about 356 pixels left and then back. Nothing here starts
        // the animation.
        panAnimation.setDuration(10000);
        panAnimation.setRepeatCount(Animation.INFINITE);
        panAnimation.setRepeatMode(Animation.REVERSE);
        // For an image 2400 pixels tall, the request URL ends with =s2400.
        Glide.with(this)
                .load(image.getUrl() + "=s" + image.getImageHeight())
                .into(new ImageLoadTarget(this, imageView));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new InterstitialListener(this));
        // The ad loads in the background, and its events go to InterstitialListener, which holds
        // this activity.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
