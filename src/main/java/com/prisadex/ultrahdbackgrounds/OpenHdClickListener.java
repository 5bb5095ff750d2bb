/*
 * Opens HDImageActivity for the pager's current page, passing that page's ImagesData under the
 * "imageData" extra.
 */
package com.prisadex.ultrahdbackgrounds;

import android.content.Intent;
import android.view.View;

class OpenHdClickListener implements View.OnClickListener {
    final ImageActivity activity;

    OpenHdClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent hdIntent = new Intent(activity, HDImageActivity.class);
        hdIntent.putExtra("imageData", activity.images.get(activity.pager.getCurrentItem()));
        activity.startActivity(hdIntent);
    }
}
