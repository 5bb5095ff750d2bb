package com.prisadex.ultrahdbackgrounds;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prisadex.ultrahdbackgrounds.Utility.ImageDownloadTask;
import com.google.android.gms.analytics.HitBuilders;

/*
* This listener class is for the dialog box , where the user is given the control to select the resolution
* for the image he wants to download.
* The resolutions given are 640, 1280, 1920 and the original image height
*
* */
class ResolutionSelectListener implements MaterialDialog.ListCallbackSingleChoice {
    final ImageActivity activity;
    /**
     * Holds the original image height passed by showResolutionDialog; only choice 3 uses it.
     */
    final int originalHeight;

    ResolutionSelectListener(ImageActivity activity, int height) {
        this.activity = activity;
        this.originalHeight = height;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        activity.tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction
                ("Download Image index : " + which).build());
        String imageUrl = activity.images.get(activity.pager.getCurrentItem()).getUrl() + "=s";
        // which follows the order of the entries in showResolutionDialog. Choices 0, 1 and 2
        // request heights 640, 1280 and 1920, and 3 requests the original. Any other index leaves
        // the URL ending in "=s".
        switch (which) {
            case 0:
                imageUrl += "640";
                break;
            case 1:
                imageUrl += "1280";
                break;
            case 2:
                imageUrl += "1920";
                break;
            case 3:
                imageUrl += originalHeight;
                break;
        }
        new ImageDownloadTask(activity, imageUrl).execute();
        return true;
    }
}
