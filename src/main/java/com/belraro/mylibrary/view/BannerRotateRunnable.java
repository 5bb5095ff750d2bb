/*
 * Shows one ad per run on the UI thread. It wraps the shared index, records it as the banner's
 * current position, shows and animates the new-label only for new items, loads the ad image, and
 * then advances the index for the next run.
 */
package com.belraro.mylibrary.view;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belraro.mylibrary.R;

class BannerRotateRunnable implements Runnable {
    final BannerRotationTask task;

    BannerRotateRunnable(BannerRotationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Log.i("image change", "------" + task.index);
        // Wraps after the last item: with 3 items, index 3 becomes 0, so indexes 0, 1 and 2
        // repeat.
        if (task.index == task.items.size()) {
            task.index = 0;
        }
        // The click listener reads this position, so it must match the image set below.
        task.banner.currentPos = task.index;

        task.banner.newTextview.setVisibility(View.GONE);
        if (task.items.get(task.index).getIsNew() == 1) {
            task.banner.newTextview.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(task.banner.context, R.anim.myanimation);
            task.banner.newTextview.startAnimation(animation);
        } else {
            task.banner.newTextview.setVisibility(View.GONE);
        }
        task.banner.bannerView.setImageUrl(task.items.get(task.index).getBannerImage() + "", task.banner.mImageLoader);
        task.index++;

    }
}
