/*
 * Glide target that shows the loaded drawable in a grid cell's image view, then hides that cell's
 * progress bar.
 */
package com.prisadex.ultrahdbackgrounds.adapters;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class ImageLoadTarget extends GlideDrawableImageViewTarget {
    final ImageViewHolder holder;
    final ImageGridAdapter adapter;

    ImageLoadTarget(ImageGridAdapter adapter, ImageView view, ImageViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(GlideDrawable drawable, GlideAnimation animation) {
        // Calling super keeps Glide's normal display and animation; only the hiding of the spinner
        // is added.
        super.onResourceReady(drawable,animation);
        holder.progressBar.setVisibility(View.GONE);
    }
}
