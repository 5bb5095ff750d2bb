package com.prisadex.ultrahdbackgrounds.fragments;

import android.widget.ImageView;

/**
 * Callbacks for ImageFragment's host: after the image is drawn, with its view and position, and on
 * a tap.
 */
public interface ImageFragmentListener {
    void onImageLoaded(ImageView imageView, int position);
    void onImageClicked();
}
