/*
 * Removes the picture at the index stored in the tapped view's tag, then redraws the picture
 * views.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

class CommentProductRemoveClickListener implements View.OnClickListener {
	
	final CommentProductActivity activity;
	
	CommentProductRemoveClickListener(CommentProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		if (activity.picPaths.size() != 0 && activity.picPaths.get(position) != null) {
			// position is an int, so this calls remove by index rather than removing a matching
			// object.
			activity.picPaths.remove(position);
			activity.refreshPicViews();
		}
	}
}
