/*
 * Stops the HD viewer's pan animation on any touch; returning false leaves the event for the
 * view's own handling.
 */
package com.prisadex.ultrahdbackgrounds;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

    final HDImageActivity activity;
    ScrollTouchListener(HDImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.panAnimation.cancel();
        return false;
    }
}
