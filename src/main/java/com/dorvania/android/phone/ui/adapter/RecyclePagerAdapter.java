/*
 * PagerAdapter that reuses page views. destroyItem removes a page and stores its view in a
 * ViewRecycler, keyed by position and view type. instantiateItem passes a stored view (or null) to
 * the subclass's getView, which must return a bound page, and adds the result to the container.
 * Pages whose type is IGNORE_ITEM_VIEW_TYPE are never stored or reused. The page view itself is
 * the key object the pager tracks.
 */
package com.dorvania.android.phone.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclePagerAdapter extends PagerAdapter {

    static final int IGNORE_ITEM_VIEW_TYPE = -1;
    private final ViewRecycler recycler;

    public RecyclePagerAdapter() {
        this(new ViewRecycler());
    }
    RecyclePagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        // getViewTypeCount is called from the constructor, so an override runs before subclass
        // fields are set and must not depend on them.
        recycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Active views move to scrap before the pager refreshes its pages.
        recycler.moveActiveViewsToScrap();
        super.notifyDataSetChanged();
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int type = getItemViewType(position);
        // Example: type 0 at position 4 gets the view scrapped at position 4 if there is one,
        // otherwise the highest-keyed scrap view, or null when scrap is empty, in which case
        // getView must create the view.
        final View view = getView(position, type != IGNORE_ITEM_VIEW_TYPE ? recycler.getScrapView(position, type) : null, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);
        final int viewType = getItemViewType(position);
        if (viewType != IGNORE_ITEM_VIEW_TYPE) {
            // The view is recycled only after it has left the container.
            recycler.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }

    public abstract View getView(int position, View view, ViewGroup container);
}
