/*
 * Finds which child of a RecyclerView overlaps its visible area, working with any layout manager
 * by building an OrientationHelper for its scroll direction. create rejects null and takes a
 * snapshot of the layout manager. findFirstVisiblePosition runs findVisibleChild over all attached
 * children and converts the match to an adapter position.
 */
package com.prisadex.ultrahdbackgrounds.Utility;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Finds children visible in a RecyclerView. The layout manager is read once at creation, so it
 * must be set before create is called.
 */
public class RecyclerPositionHelper {

    final RecyclerView.LayoutManager layoutManager;
    final RecyclerView recyclerView;

    RecyclerPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // If no layout manager is set yet, this field is null and every later lookup throws.
        this.layoutManager = this.recyclerView.getLayoutManager();
    }

    public static RecyclerPositionHelper create(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new NullPointerException("Recycler View is null");
        }
        return new RecyclerPositionHelper(recyclerView);
    }

    /**
     * Scans forward from the first child and returns the position of the first child overlapping
     * the visible area, or -1 if none does.
     */
    public int findFirstVisiblePosition() {
        // getChildCount counts only the attached children, not the adapter items. A list with no
        // laid-out children therefore returns -1.
        View child = this.findVisibleChild(0, this.layoutManager.getChildCount(), false, true);
        // getChildAdapterPosition can also return -1 itself, for a child with no adapter position.
        return child == null ? -1 : this.recyclerView.getChildAdapterPosition(child);
    }

    /**
     * Walks from fromIndex towards toIndex, exclusive, in either direction. With completelyVisible
     * set, a child must lie fully inside the visible area. The first partly visible child is kept
     * as a fallback only if acceptPartiallyVisible is set.
     */
    View findVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        // A layout that scrolls vertically is measured top to bottom; any other layout is measured
        // left to right.
        OrientationHelper helper = this.layoutManager.canScrollVertically()?OrientationHelper.createVerticalHelper(this.layoutManager):OrientationHelper.createHorizontalHelper(this.layoutManager);
        // Start and end exclude padding, so a child lying wholly inside the top padding counts as
        // not visible.
        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();
        // For example, going from 5 to -1 walks 5, 4 and so on down to 0. When from equals to,
        // nothing is walked and null is returned.
        int next = toIndex > fromIndex?1:-1;
        View partiallyVisible = null;

        for(int i = fromIndex; i != toIndex; i += next) {
            View child = this.layoutManager.getChildAt(i);
            int childStart = helper.getDecoratedStart(child);
            int childEnd = helper.getDecoratedEnd(child);
            // Overlap is strict: with start 0 and end 100, a child spanning 90 to 150 counts, but
            // one spanning 100 to 150 does not.
            if(childStart < end && childEnd > start) {
                if(!completelyVisible) {
                    return child;
                }

                // The full-visibility test is inclusive: with start 0 and end 100, a child
                // spanning 0 to 100 qualifies.
                if(childStart >= start && childEnd <= end) {
                    return child;
                }

                if(acceptPartiallyVisible && partiallyVisible == null) {
                    partiallyVisible = child;
                }
            }
        }

        // Returns null when no child overlapped, or when only partly visible children were found
        // and acceptPartiallyVisible was false.
        return partiallyVisible;
    }
}
