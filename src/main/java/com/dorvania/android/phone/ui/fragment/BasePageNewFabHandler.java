/*
 * Handles delayed fab messages for BasePageFragment_New. Message 1 opens the search screen and
 * message 2 opens the brand list with grid show type 7, and each jump is followed by a tracking
 * event logged on the host activity. Unlike ActivityFabHandler it has no case 3, so a 3 falls to
 * default and does nothing.
 */
package com.dorvania.android.phone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.ui.BrandListActivity;
import com.dorvania.android.phone.ui.SearchActivity;
import com.dorvania.android.phone.util.ActivityJumper;

class BasePageNewFabHandler extends Handler {

    final BasePageFragment_New fragment;

    BasePageNewFabHandler(BasePageFragment_New fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 跳到搜索页面
                ActivityJumper.getInstance().start(fragment.activity,
                        SearchActivity.class);
                TrackManager.getInstance().onEvent(
                        (Context) fragment.activity, "fab_search");
                break;
            case 2:
                // BrandListActivity reads its arguments from a Bundle nested under
                // extra_bundle_argument, not from flat intent extras.
                Bundle bundle2 = new Bundle();
                bundle2.putInt("extra_grid_show_type", 7);
                Intent intent2 = new Intent(fragment.activity,
                        BrandListActivity.class);
                intent2.putExtra(
                        "extra_bundle_argument",
                        bundle2);
                fragment.startActivity(intent2);
                TrackManager.getInstance().onEvent(
                        (Context) fragment.activity, "fab_hot");
                break;
            // Unknown message codes are dropped with no jump and no event.
            default:
                break;
        }
    }
}
