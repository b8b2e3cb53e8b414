/*
 * Flips the selected state of the tag view whose index is stored in the tapped view's tag, so each
 * tap toggles it between selected and unselected.
 */
package com.dorvania.android.phone.ui;

import android.view.View;
import android.widget.TextView;

class CommentProductSelectClickListener implements View.OnClickListener {

	final CommentProductActivity activity;

	CommentProductSelectClickListener(CommentProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		((TextView) activity.tagViews.get(position)).setSelected(!((TextView) activity.tagViews
				.get(position)).isSelected());
	}
}
