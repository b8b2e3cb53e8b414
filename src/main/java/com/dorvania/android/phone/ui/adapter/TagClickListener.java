/*
 * Handles a tap on one topic tag button by taking the RelatedCats at its stored position and
 * starting a category search with its cat_id and name; any exception is printed and swallowed.
 */
package com.dorvania.android.phone.ui.adapter;

import android.view.View;

import com.dorvania.android.phone.model.Topic;
import com.dorvania.android.phone.util.IntentLauncher;

class TagClickListener implements View.OnClickListener{
	
	final TopicTagAdapter adapter;
	final int position;
	
	TagClickListener(TopicTagAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		try {
			Topic.RelatedCats relatedCats = (Topic.RelatedCats)adapter.getItem(position);
			IntentLauncher.startSearchByCategory(adapter.activity, relatedCats.cat_id, relatedCats.name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
