/*
 * Glide target for Sample_ImageFragment. It lets the parent class show the drawable, then hides
 * the progress bar and reports the loaded view and position to the fragment's imageListener.
 */
package com.prisadex.ultrahdbackgrounds.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class SampleImageLoadTarget extends GlideDrawableImageViewTarget {

    final Sample_ImageFragment fragment;
    final ProgressBar progressBar;
    final ImageView imageView;


    SampleImageLoadTarget(Sample_ImageFragment fragment, ImageView imageViewTarget,ProgressBar progressBar, ImageView imageView) {
        super(imageViewTarget);
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.imageView = imageView;

    }

    /**
     * Runs after the parent class has set the drawable, so imageListener is told only once the
     * image is visible. It reads the fragment's position when the load completes.
     */
    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation transition) {
        super.onResourceReady(resource, transition);
        progressBar.setVisibility(View.GONE);
        fragment.imageListener.onImageLoaded(imageView, fragment.position);
    }

}
