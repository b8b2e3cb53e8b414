/*
 * Gives each grid position of the topic list its span: the adapter's header and footer rows
 * stretch across the whole grid, and every other item takes one column.
 */
package com.dorvania.android.phone.ui;

import android.support.v7.widget.GridLayoutManager;

import com.dorvania.android.phone.util.LogUtils;

/**
 * 营销活动专题页的跨列处理：头尾占满整行，其余占一列
 */
class ActivityTopicSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ActivityTopicActivity activity;
    final GridLayoutManager layoutManager;

    ActivityTopicSpanSizeLookup(ActivityTopicActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        int size;
        // With a span count of 2, a header or footer position returns 2 and fills a row alone,
        // while ordinary items return 1 and sit two to a row.
        if ((activity.adapter.hasHeader() && activity.adapter.isHeaderPosition(position))
                || (activity.adapter.hasFooter() && activity.adapter.isFooterPosition(position))) {
            LogUtils.debug(" hf getSpanCount =" + layoutManager.getSpanCount());
            size = layoutManager.getSpanCount();
        } else {
            LogUtils.debug("getSpanCount = 1");
            size = 1;
        }
        return size;
    }
}
