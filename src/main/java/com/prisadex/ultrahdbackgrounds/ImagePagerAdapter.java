/*
 * Single-page adapter for a category screen, showing one image grid for the activity's category.
 * getItem reads catId and catName from the activity when the page is built, and getPageTitle
 * returns catName for any position.
 */
package com.prisadex.ultrahdbackgrounds;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prisadex.ultrahdbackgrounds.fragments.ImageGridFragment;

public class ImagePagerAdapter extends FragmentPagerAdapter{

    final CategoryImagesActivity activity;
    public ImagePagerAdapter(CategoryImagesActivity activity, FragmentManager fm) {
        super(fm);
         this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch(position){
            case 0:
                // catId is cast to int for the fragment factory.
                fragment = ImageGridFragment.newInstance(1,(int)activity.catId,activity
                        .catName);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.catName;
    }

}
