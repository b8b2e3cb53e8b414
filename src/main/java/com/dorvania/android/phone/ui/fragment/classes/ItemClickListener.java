/*
 * Routes taps in ListFragment_New's list to detail screens, but only when showType is 14; every
 * other showType ignores the click. The tapped item is read from listAdapter as FeatureContent,
 * and its type_id picks one of three IntentLauncher screens. Each screen launch is followed by a
 * TrackManager page event tagged with the search text and the tapped position.
 */
package com.dorvania.android.phone.ui.fragment.classes;

import android.view.View;

import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.model.FeatureContent;
import com.dorvania.android.phone.ui.adapter.HeaderFooterAdapter;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.util.StringHelper;

class ItemClickListener implements HeaderFooterAdapter.OnItemClickListener {

    final ListFragment_New fragment;

    ItemClickListener(ListFragment_New fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (fragment.showType) {

            case 14: {
                // The cast assumes that under showType 14 the adapter holds a FeatureContent at
                // the clicked position.
                FeatureContent content = (FeatureContent) fragment.listAdapter.getItem(position);
                switch (content.type_id) {
                    case 1:
                        IntentLauncher.startFeature(fragment.activity, content.feature_id, content.title);
                        // The section string joins the URL-encoded search text, a fixed "-1-" and
                        // the 1-based position. For example, search text "bag" tapped at position
                        // 0 gives "search_bag-1-1".
                        TrackManager.getInstance().trackPageWithSection(fragment.activity,
                                "topic_" + StringHelper.urlEncodeOrNull(content.subtitle),
                                "search_" + StringHelper.urlEncodeOrNull(fragment.searchText) + "-1-" + (position + 1));
                        break;

                    case 2:
                        IntentLauncher.startBuyerRecommend(fragment.activity, content.feature_id, content.title);
                        // Type 1 builds its page name from the subtitle, but the buyer and master
                        // pages use the item's title.
                        TrackManager.getInstance().trackPageWithSection(fragment.activity,
                                "buyer_" + StringHelper.urlEncodeOrNull(content.title),
                                "search_" + StringHelper.urlEncodeOrNull(fragment.searchText) + "-1-" + (position + 1));
                        break;

                    case 3:
                        IntentLauncher.startHostessHome(fragment.activity, content.feature_id, content.title);
                        TrackManager.getInstance().trackPageWithSection(fragment.activity,
                                "master_" + StringHelper.urlEncodeOrNull(content.title),
                                "search_" + StringHelper.urlEncodeOrNull(fragment.searchText) + "-1-" + (position + 1));
                        break;

                    // Any type_id other than 1, 2 or 3 neither opens a screen nor tracks anything.
                    default:
                        break;
                }
            }
            break;

            default:
                break;
        }
    }
}
