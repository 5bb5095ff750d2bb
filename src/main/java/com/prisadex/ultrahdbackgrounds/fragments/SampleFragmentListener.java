/*
 * Callback for Sample_ImageFragment's host, with the drawn image's view and position.
 */
package com.prisadex.ultrahdbackgrounds.fragments;

import android.widget.ImageView;

public interface SampleFragmentListener {
    void onImageLoaded(ImageView imageView, int position);
}
