/*
 * Routes a tap on a category tile by the entry's type_id. Type 1 opens the brand screen, type 2
 * starts a category search, and types 3 and 4 both open a topic list with the tile's position.
 * Each branch then records a page view whose section is find-class- plus the URL-encoded tag name;
 * any other type_id does nothing.
 */
package com.dorvania.android.phone.ui.adapter;

import android.view.View;

import com.dorvania.android.phone.app.TrackManager;
import com.dorvania.android.phone.model.HotClassify;
import com.dorvania.android.phone.ui.BrandClassifyActivity;
import com.dorvania.android.phone.util.ActivityJumper;
import com.dorvania.android.phone.util.IntentLauncher;
import com.dorvania.android.phone.util.StringHelper;

class ClassifyClickListener implements View.OnClickListener {
    /**
     * Supplies the activity used both to launch screens and as the tracking context.
     */
    final ClassifyAdapter owner;
    final HotClassify.HotClassifyData data;
    /**
     * The adapter position at bind time, passed on to the topic screen.
     */
    final int position;

    ClassifyClickListener(ClassifyAdapter owner, HotClassify.HotClassifyData data, int position) {
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (data.type_id) {
            case 1:
                ActivityJumper.getInstance().openActivity(owner.activity, BrandClassifyActivity.class);
                // Brand taps track the fixed page name brand; only the section carries the tag
                // name.
                TrackManager.getInstance().trackPageWithSection(owner.activity, "brand", "find-class-" + StringHelper.urlEncodeOrNull(data.tag_name));
                break;
            case 2:
                IntentLauncher.startSearchByCategory(owner.activity, data.tag_id, data.tag_name);
                // For a tag named X, this tracks page class_X in section find-class-X, with X
                // URL-encoded.
                TrackManager.getInstance().trackPageWithSection(owner.activity, "class_" + StringHelper.urlEncodeOrNull(data.tag_name), "find-class-" + StringHelper.urlEncodeOrNull(data.tag_name));
                break;
            case 3:
                IntentLauncher.startTopic(owner.activity, data.tag_name, data.tag_id, null, position);
                // Topic taps use the prefix list_ for the page name.
                TrackManager.getInstance().trackPageWithSection(owner.activity, "list_" + StringHelper.urlEncodeOrNull(data.tag_name), "find-class-" + StringHelper.urlEncodeOrNull(data.tag_name));
                break;
            case 4:
                IntentLauncher.startTopic(owner.activity, data.tag_name, data.tag_id, null, position);
                TrackManager.getInstance().trackPageWithSection(owner.activity, "list_" + StringHelper.urlEncodeOrNull(data.tag_name), "find-class-" + StringHelper.urlEncodeOrNull(data.tag_name));
                break;
        }
    }
}
