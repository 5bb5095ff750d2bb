/*
 * Supplies a view pager with one ImageFragment per entry of the owning ImageActivity's images
 * list, built from that entry and its position. The page count and every page title are read from
 * the activity on each call, so they follow its current list and title.
 */
package com.prisadex.ultrahdbackgrounds;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prisadex.ultrahdbackgrounds.fragments.ImageFragment;

public class ImagePagerAdapter2 extends FragmentPagerAdapter {

    final ImageActivity activity;

    public ImagePagerAdapter2(ImageActivity imageActivity, FragmentManager fm) {
        super(fm);
        this.activity = imageActivity;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(position, this.activity.images.get(position));
    }

    @Override
    public int getCount() {
        return this.activity.images.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.activity.title;
    }
}
