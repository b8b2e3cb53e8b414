/*
 * Opens the image source dialog only when the tapped slot sits right after the last picked
 * picture. For example, with two pictures only the view tagged 2 reacts.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

class CommentProductAddClickListener implements View.OnClickListener {
	
	final CommentProductActivity activity;
	
	CommentProductAddClickListener(CommentProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		if (activity.picPaths.size() == position) {
			activity.showImageSourceDialog();
		}
	}
}
