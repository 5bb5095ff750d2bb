package com.prisadex.ultrahdbackgrounds;

import android.view.View;
import android.widget.ImageView;

/*
* Custom Target class for the GLIDE library
*
* */
class ImageLoadTarget extends com.bumptech.glide.f.b.d {

    final HDImageActivity activity;
    ImageLoadTarget(HDImageActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void a(com.bumptech.glide.load.resource.a.b resource, com.bumptech.glide.f.a.d glideAnimation) {
        super.a(resource, glideAnimation);
        activity.progressBar.setVisibility(View.GONE);
        activity.imageView.startAnimation(activity.panAnimation);
        activity.photoView = new uk.co.senab.photoview.d(activity.imageView);
    }
}
