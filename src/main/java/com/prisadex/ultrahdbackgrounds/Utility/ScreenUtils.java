/*
 * Reads the pixel size of the default display through an activity's window manager.
 */
package com.prisadex.ultrahdbackgrounds.Utility;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The size in pixels of the display an activity shows on.
 */
public class ScreenUtils {

    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // A fresh DisplayMetrics is filled on every call, so a rotation between calls is picked
        // up. Because the metrics can leave out system decorations, the height may be less than
        // the physical panel's.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }
}
