/*
 * Turns delayed messages for the activity fragment's floating buttons into screen jumps, and logs
 * a tracking event on the host activity after each jump. Message 1 opens search, and it is the
 * code FabClickListener posts 300 ms after a fab tap. Message 2 opens the brand grid and message 3
 * opens the limit screen. The work runs when the handler's looper delivers the message, so the
 * jump happens after that delay rather than inside the click.
 */
package com.dorvania.android.phone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.ui.BrandListActivity;
import com.dorvania.android.phone.ui.LimitActivity;
import com.dorvania.android.phone.ui.SearchActivity;
import com.dorvania.android.phone.util.ActivityJumper;

class ActivityFabHandler extends Handler {

	final ActivityFragment fragment;
	
	ActivityFabHandler(ActivityFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 跳到搜索页面
                ActivityJumper.getInstance().start(fragment.activity,
                        SearchActivity.class);
                // Each case logs a different event name (fab_search, fab_hot, fab_limit), so the
                // three jumps can be told apart.
                TrackManager.getInstance().onEvent(
                        (Context) fragment.activity, "fab_search");
                break;
            case 2:
                // BrandListActivity receives its arguments as a nested Bundle under
                // extra_bundle_argument.
                Bundle bundle2 = new Bundle();
                bundle2.putInt("extra_grid_show_type", 7);
                Intent intent2 = new Intent(fragment.activity,
                        BrandListActivity.class);
                intent2.putExtra(
                        "extra_bundle_argument",
                        bundle2);
                // This case builds an explicit Intent with extras and starts it through the
                // fragment, unlike cases 1 and 3, which pass only a class to ActivityJumper.
                fragment.startActivity(intent2);
                TrackManager.getInstance().onEvent(
                        (Context) fragment.activity, "fab_hot");
                break;
            case 3:
                ActivityJumper.getInstance().start(fragment.activity,
                        LimitActivity.class);
                TrackManager.getInstance().onEvent(
                        (Context) fragment.activity, "fab_limit");
                break;
            // Any other what value is ignored, with no jump and no event.
            default:
                break;
        }
    }
}
