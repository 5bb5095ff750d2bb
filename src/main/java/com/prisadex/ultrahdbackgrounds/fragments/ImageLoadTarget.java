/*
 * Glide target for the full-screen image of an ImageFragment. It lets the parent class put the
 * drawable into the view, then hides the spinner and tells the fragment's host which image loaded.
 */
package com.prisadex.ultrahdbackgrounds.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class ImageLoadTarget extends GlideDrawableImageViewTarget {

    final ImageFragment fragment;
    final ProgressBar progressBar;
    final ImageView imageView;


    ImageLoadTarget(ImageFragment fragment, ImageView imageViewTarget,ProgressBar progressBar, ImageView imageView) {
        super(imageViewTarget);
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.imageView = imageView;

    }

    /**
     * The parent class sets the drawable first, so the host is told only after the image is on
     * screen. The call reads the fragment's listener and position at that moment.
     */
    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation transition) {
        super.onResourceReady(resource, transition);
        progressBar.setVisibility(View.GONE);
        fragment.listener.onImageLoaded(imageView, fragment.position);
    }
}
