package com.prisadex.ultrahdbackgrounds;

import android.view.View;
import android.widget.ImageView;

/*
* Custom Target class for the GLIDE library
*
* */
class ImageLoadTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {

    final HDImageActivity activity;
    ImageLoadTarget(HDImageActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        super.onResourceReady(resource, glideAnimation);
        activity.progressBar.setVisibility(View.GONE);
        activity.imageView.startAnimation(activity.panAnimation);
        activity.photoView = new uk.co.senab.photoview.PhotoViewAttacher(activity.imageView);
    }
}
