package com.prisadex.ultrahdbackgrounds;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

/*
* When the share button is clicked this click listener checks for the run-time permissions
* and if user has permitted them it shares the image, otherwise it sends the runtime permission request
* to user, after that the activity checks for the result and if user grants permission it dispatches further
* or else nothing will happen
* */
class ShareClickListener implements View.OnClickListener {
    final ImageActivity activity;

    ShareClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
                    /*
                    * From API 23 the storage permission has to be
                    * requested from the user at runtime
                    *
                    * */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the write permission is checked first. When it is missing, the
            // answer reaches ImageActivity.onRequestPermissionsResult, which calls processImage(2)
            // only if it is granted. Older versions grant it at install.
            int hasWriteExternalPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        activity.sharePermissionRequest);
            } else {
                activity.processImage(2);
            }
        } else {
            // Action 2 means any non-wallpaper action, and BitmapDownloadTask shares the result.
            activity.processImage(2);
        }
    }
}
