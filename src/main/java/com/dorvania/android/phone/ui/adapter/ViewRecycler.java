/*
 * Stores page views removed from a pager so they can be reused. It keeps one position-keyed
 * SparseArray per view type. setViewTypeCount must be called first, because the scrap arrays are
 * null until then. getScrapView prefers the view stored at the requested position and otherwise
 * takes the highest-keyed one. moveActiveViewsToScrap moves tracked active views into scrap and
 * then trims each scrap array to the number of active slots.
 */
package com.dorvania.android.phone.ui.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ViewRecycler {
    /**
     * Index is the view type; each array maps a page position to the view last removed there.
     */
    private SparseArray<View>[] scrapViews;
    private int viewTypeCount;
    /**
     * Same object as scrapViews[0], used directly when there is only one view type.
     */
    private SparseArray<View> defaultScrap;

    /**
     * Parallel arrays: activeViewPositions[i] is used as the view type of activeViews[i], and i
     * becomes that view's scrap key.
     */
    private View[] activeViews = new View[0];
    private int[] activeViewPositions = new int[0];

    public void setViewTypeCount(int typeCount) {
        // A count of zero or less is rejected before any state changes.
        if (typeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        @SuppressWarnings("unchecked")
        SparseArray<View>[] scrap = new SparseArray[typeCount];
        for (int i = 0; i < typeCount; i++) {
            scrap[i] = new SparseArray<View>();
        }
        viewTypeCount = typeCount;
        defaultScrap = scrap[0];
        scrapViews = scrap;
    }

    /**
     * Negative types, such as IGNORE_ITEM_VIEW_TYPE (-1), are never recycled.
     */
    protected boolean shouldRecycleViewType(int viewType) {
        return viewType >= 0;
    }

    View getScrapView(int position, int viewType) {
        // With a single type the viewType argument is ignored; with several, an out-of-range type
        // returns null.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(defaultScrap, position);
        } else if (viewType >= 0 && viewType < scrapViews.length) {
            return retrieveFromScrap(scrapViews[viewType], position);
        }
        return null;
    }

    void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            defaultScrap.put(position, scrap);
        } else {
            // With several types, viewType must be from 0 to count-1, or array indexing throws;
            // put replaces any view already stored at that position.
            scrapViews[viewType].put(position, scrap);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Clears any accessibility delegate the view had on its old page before the view is
            // reused.
            scrap.setAccessibilityDelegate(null);
        }
    }

    void moveActiveViewsToScrap() {
        final int activeViewCount = activeViews.length;
        final View[] activeViews = this.activeViews;
        final int[] activeViewPositions = this.activeViewPositions;
        final boolean multipleScraps = viewTypeCount > 1;
        SparseArray<View> scrapViews = defaultScrap;
        // Each non-null slot is cleared to null and -1, even when its type is not recycled.
        for (int i = activeViewCount - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewPositions[i];
                activeViews[i] = null;
                activeViewPositions[i] = -1;
                if (shouldRecycleViewType(whichScrap)) {
                    if (multipleScraps) {
                        // The target array changes per view only with several types; otherwise it
                        // stays defaultScrap.
                        scrapViews = this.scrapViews[whichScrap];
                    }
                    scrapViews.put(i, victim);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }
        trimScrap();
    }
    private void trimScrap() {
        final int activeViewsCount = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViews = this.scrapViews;
        for (int i = 0; i < viewTypeCount; ++i) {
            final SparseArray<View> scrap = scrapViews[i];
            final int scrapCount = scrap.size();
            // Example: 5 scrap views of one type and 3 active slots give extras 2. If extras is 0
            // or less, nothing is removed.
            final int extras = scrapCount - activeViewsCount;
            final int end = scrap.size() - 1;
            // SparseArray keys are sorted ascending, so removing from the end drops the highest
            // positions first.
            for (int j = end, m = 0; m < extras; j--, m++) {
                scrap.remove(scrap.keyAt(j));
            }
        }
    }
    /**
     * Example: with keys {1, 4, 7}, position 4 returns and removes the view at 4, and position 5
     * returns and removes the view at 7. An empty array returns null.
     */
    static View retrieveFromScrap(SparseArray<View> views, int position) {
        int size = views.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int fromPosition = views.keyAt(i);
                View view = views.get(fromPosition);
                if (fromPosition == position) {
                    views.remove(fromPosition);
                    return view;
                }
            }
            int index = size - 1;
            View r = views.valueAt(index);
            views.remove(views.keyAt(index));
            return r;
        }
        return null;
    }
}
