/*
 * Supplies the home screen's two tabs: position 0 is the category list and position 1 is an image
 * grid titled "Recent". getItem and getPageTitle must stay in step with getCount, because any
 * position other than 0 or 1 gives a null fragment and an empty title.
 */
package com.prisadex.ultrahdbackgrounds;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prisadex.ultrahdbackgrounds.fragments.CategoryFragment;
import com.prisadex.ultrahdbackgrounds.fragments.ImageGridFragment;

public class HomePagerAdapter extends FragmentPagerAdapter{

    final HomeActivity activity;
    public HomePagerAdapter(HomeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch(position){
            case 0:
                fragment = CategoryFragment.newInstance();
                break;
            case 1:
                fragment = ImageGridFragment.newInstance(1,0,"Recent");
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Raising this count needs a matching case in both switches.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position){
            case 0: title = "Categories";
                break;
            case 1: title = "Recent";
                break;
        }
        return title;
    }

}
