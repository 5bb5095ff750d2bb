/*
 * Starts the wallpaper path: action 1 makes processImage download a screen-sized bitmap and open
 * the set-as chooser.
 */
package com.prisadex.ultrahdbackgrounds;

import android.view.View;

class WallpaperClickListener implements View.OnClickListener {
    final ImageActivity activity;

    WallpaperClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.processImage(1);
    }
}
