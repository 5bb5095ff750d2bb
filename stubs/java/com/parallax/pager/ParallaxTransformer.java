// Stand-in for the parallax pager library's ParallaxTransformer (not served): as a page moves,
// the view with the given id inside it is shifted by half of the page's offset.
package com.parallax.pager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ParallaxTransformer implements ViewPager.PageTransformer {
    private final int viewId;

    public ParallaxTransformer(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public void transformPage(View page, float position) {
        View content = page.findViewById(viewId);
        if (content != null && position > -1 && position < 1) {
            content.setTranslationX(-position * page.getWidth() / 2f);
        }
    }
}
