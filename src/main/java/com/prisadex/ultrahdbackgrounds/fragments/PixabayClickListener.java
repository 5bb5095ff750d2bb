/*
 * Opens the Pixabay site in whatever app handles an ACTION_VIEW intent when the grid's Pixabay
 * logo is tapped. The activity is started from the grid fragment.
 */
package com.prisadex.ultrahdbackgrounds.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PixabayClickListener implements View.OnClickListener {

    final ImageGridFragment fragment;

    PixabayClickListener(ImageGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pixabay.com/"));
        fragment.startActivity(open);
    }
}
