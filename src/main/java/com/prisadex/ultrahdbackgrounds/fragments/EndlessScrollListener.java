/*
 * Asks the server for the next page of the image grid when the user scrolls near the end. On each
 * scroll it writes the current visible, total and first-visible counts into the
 * ImageGridFragment's package-private fields. It reads the fragment's loading, pageFailed and
 * nextCursor state to decide whether to send a request. It sets loading to true before the reply
 * arrives.
 */
package com.prisadex.ultrahdbackgrounds.fragments;

import android.support.v7.widget.RecyclerView;

import com.prisadex.ultrahdbackgrounds.Utility.RecyclerPositionHelper;
import com.prisadex.ultrahdbackgrounds.Utility.network.RequestTask;

class EndlessScrollListener extends RecyclerView.OnScrollListener {
    final ImageGridFragment fragment;
    /**
     * Screen size in pixels, sent as the width and height parameters of every page request.
     */
    final int visibleWidth;
    final int visibleHeight;


    EndlessScrollListener(ImageGridFragment fragment,int visibleWidth, int visibleHeight) {
        this.fragment = fragment;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.positionHelper = RecyclerPositionHelper.create(recyclerView);

        fragment.visibleItemCount = recyclerView.getChildCount();
        fragment.totalItemCount = fragment.layoutManager.getItemCount();
        fragment.firstVisibleItem = fragment.positionHelper.findFirstVisiblePosition();
        if (fragment.loading) {
            // A page counts as arrived once the item count rises by more than one past the last
            // recorded total. For example, with previousTotal 0 and twenty items loaded, 20 > 1,
            // so loading clears and previousTotal becomes 20.
            if ((fragment.totalItemCount) > fragment.previousTotal + 1) {
                fragment.loading = false;
                fragment.previousTotal = fragment.totalItemCount;
            }
        }


        // With visibleThreshold 1, a grid of 40 items showing 12 starting at position 28 gives 40
        // − 12 = 28 ≤ 29, so it loads. When pageFailed is set, a zero-dy layout pass is ignored,
        // and only real vertical scrolling retries.
        if (!fragment.loading && !(fragment.pageFailed && dy == 0) && (fragment.totalItemCount - fragment.visibleItemCount)
                <= (fragment.firstVisibleItem + fragment.visibleThreshold)) {
            // End has been reached
            if (fragment.nextCursor != null && !fragment.nextCursor.isEmpty()) {
                // The placeholders are swapped for the category, the type, the saved page token
                // and the screen size.
                String requestUrl = "https://backgrounds-images.appspot.com/_ah/api/imagesDataApi/v1/imagesDataBycatid?catId=CATIDS&type=TYPES&cursor=CURSORS&width=WIDTHS&height=HEIGTHS";
                requestUrl = requestUrl.replace("CATIDS", "" + fragment.categoryId);
                requestUrl = requestUrl.replace("TYPES", "" + fragment.type);
                requestUrl = requestUrl.replace("CURSORS", fragment.nextCursor);
                requestUrl = requestUrl.replace("WIDTHS", "" + visibleWidth);
                requestUrl = requestUrl.replace("HEIGTHS", "" + visibleHeight);
                RequestTask loadTask = new RequestTask(fragment.context, fragment, requestUrl, "GET", "");
                loadTask.execute();

                fragment.loading = true;

            } else {
                // A null or empty cursor means no further page, so no request is made and
                // scrolling near the end stays idle.
                fragment.loading = false;
            }
        }


    }
}
