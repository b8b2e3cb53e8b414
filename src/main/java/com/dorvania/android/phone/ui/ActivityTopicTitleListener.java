/*
 * Swaps the action bar title as the header collapses or expands: collapsed shows the name from the
 * activity's arguments, expanded shows an empty title.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.view.ActionBarMaterial;

class ActivityTopicTitleListener implements
		ActionBarMaterial.OnTitleChangeListener {
	final ActivityTopicActivity activity;
	
	ActivityTopicTitleListener(ActivityTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTitleCollapsed() {
		activity.actionBar.setTitle(activity.argumentsBundle
				.getString("extra_string_name"));
	}

	@Override
	public void onTitleExpanded() {
		activity.actionBar.setTitle("");
	}
}
