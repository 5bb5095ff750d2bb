/*
 * Glide target for the HD viewer's image. When the drawable is ready it shows it, hides the
 * progress bar, starts the pan animation and attaches zoom handling.
 */
package com.prisadex.ultrahdbackgrounds;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import uk.co.senab.photoview.PhotoViewAttacher;

/*
* Custom Target class for the GLIDE library
*
* */
class ImageLoadTarget extends GlideDrawableImageViewTarget {

    final HDImageActivity activity;
    ImageLoadTarget(HDImageActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
        // super puts the drawable on the view, so the PhotoViewAttacher is created afterwards on a
        // view that already holds the image.
        super.onResourceReady(resource, glideAnimation);
        activity.progressBar.setVisibility(View.GONE);
        activity.imageView.startAnimation(activity.panAnimation);
        activity.photoView = new PhotoViewAttacher(activity.imageView);
    }
}
