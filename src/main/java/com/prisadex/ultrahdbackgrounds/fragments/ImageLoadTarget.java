package com.prisadex.ultrahdbackgrounds.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Hides the progress bar and reports the loaded image view and its position to ImageFragment's
 * listener.
 */
class ImageLoadTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {

    final ImageFragment fragment;
    final ProgressBar progressBar;
    final ImageView imageView;


    ImageLoadTarget(ImageFragment fragment, ImageView imageViewTarget,ProgressBar progressBar, ImageView imageView) {
        super(imageViewTarget);
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.imageView = imageView;

    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
        super.onResourceReady(resource, transition);
        progressBar.setVisibility(View.GONE);
        // The fragment must still be attached here, because listener is null after onDetach.
        fragment.listener.onImageLoaded(imageView, fragment.position);
    }
}
