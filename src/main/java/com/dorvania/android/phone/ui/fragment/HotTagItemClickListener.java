/*
 * Routes taps in the tag list. The more card opens the all-tags screen; any other item opens a
 * screen chosen by its type_id and logs a tracking event.
 */
package com.dorvania.android.phone.ui.fragment;

import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.model.HotTag;
import com.dorvania.android.phone.ui.AllTagsActivity;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.app.TrackManager;

/**
 * 标签item点击监听器
 */
class HotTagItemClickListener implements HeaderFooterAdapter.OnItemClickListener {

    final FindTagFragment fragment;

    HotTagItemClickListener(FindTagFragment context) {
        this.fragment = context;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The more card is found by the clicked view's id, not its position, so position only
        // matters for regular items.
        if (view.getId() == R.id.cv_more) {
            ActivityJumper.getInstance().openActivity(fragment.activity, AllTagsActivity.class);
        } else {
            // The cast assumes every item other than the more card is a HotTagData at the given
            // adapter position.
            HotTag.HotTagData data = (HotTag.HotTagData) fragment.tagAdapter.getItem(position);
            // Type ids outside 1 to 4 match no case, so nothing opens and nothing is tracked.
            switch (data.type_id) {
                case 1:
                    IntentLauncher.startBrandGrid(fragment.activity, data.name, data.tag_id, data.thumbnail);
                    // The page name is a type prefix plus the URL-encoded tag name. The section
                    // uses the 1-based position, so the item at position 0 is logged as
                    // find-label-1.
                    TrackManager.getInstance().trackPageWithSection(fragment.activity,
                            "brand_" + StringHelper.urlEncodeOrNull(data.name),
                            "find-label-" + (position + 1));
                    break;
                case 2:
                    IntentLauncher.startSearchByCategory(fragment.activity, data.tag_id, data.name);
                    TrackManager.getInstance().trackPageWithSection(fragment.activity,
                            "class_" + StringHelper.urlEncodeOrNull(data.name),
                            "find-label-" + (position + 1));
                    break;
                case 3:
                    // Types 3 and 4 take the same path: both open a topic screen with a null
                    // fourth argument and log a list_ page.
                    IntentLauncher.startTopic(fragment.activity, data.name, data.tag_id, null, position);
                    TrackManager.getInstance().trackPageWithSection(fragment.activity,
                            "list_" + StringHelper.urlEncodeOrNull(data.name),
                            "find-label-" + (position + 1));
                    break;
                case 4:
                    IntentLauncher.startTopic(fragment.activity, data.name, data.tag_id, null, position);
                    TrackManager.getInstance().trackPageWithSection(fragment.activity,
                            "list_" + StringHelper.urlEncodeOrNull(data.name),
                            "find-label-" + (position + 1));
                    break;
            }
        }
    }
}
