/*
 * Runs the save flow: it shows the resolution dialog at once when writing to storage is allowed,
 * and otherwise asks for the permission.
 */
package com.prisadex.ultrahdbackgrounds;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ImageActivity activity;

    SaveClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Below API 23 the permission is granted at install, so no check is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteExternalPermission = activity.checkSelfPermission(Manifest.permission
                    .WRITE_EXTERNAL_STORAGE);
            if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED) {
                // When the user answers, onRequestPermissionsResult matches
                // storagePermissionRequest and opens the dialog if permission was granted.
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        activity.storagePermissionRequest);
            } else {
                activity.showResolutionDialog();
            }
        } else {
            activity.showResolutionDialog();
        }
    }
}
