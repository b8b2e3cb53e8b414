// Stands in for RecyclerViewPager (not served): a RecyclerView that settles on one item at a time.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerViewPager extends RecyclerView {
    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Snapping comes from PagerSnapHelper, not from the library's own fling handling.
        new PagerSnapHelper().attachToRecyclerView(this);
    }
}
