/*
 * Passes a tap on the full-size image on to the ImageFragment's host activity. Once the fragment
 * is detached and its listener cleared, a tap does nothing.
 */
package com.prisadex.ultrahdbackgrounds.fragments;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final ImageFragment fragment;

    ImageClickListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.listener != null){
            fragment.listener.onImageClicked();
        }
    }
}
