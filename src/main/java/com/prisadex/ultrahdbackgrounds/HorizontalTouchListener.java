package com.prisadex.ultrahdbackgrounds;

import android.view.MotionEvent;
import android.view.View;

/*
* Custom Touch Listener class to stop the horizontal animation when user touches the screen.
*
* */
class HorizontalTouchListener implements View.OnTouchListener {

    final HDImageActivity activity;
    HorizontalTouchListener(HDImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch stops the pan. Returning false leaves the event for other handlers.
        activity.panAnimation.cancel();
        return false;
    }
}
