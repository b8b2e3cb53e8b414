/*
 * Starts the chosen image source: 1 calls takePhoto, 2 calls choosePhoto, and any other value does
 * nothing.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.util.ScreenUtil;
import com.dorvania.android.phone.view.ImageSourceDialog;

class CommentProductPickerListener implements
		ImageSourceDialog.OnImageSourceSelectedListener {
	final CommentProductActivity activity;

	CommentProductPickerListener(CommentProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSourceSelected(int source) {
		switch (source) {
		case 1:
			// takePhoto receives the current photoPath, and its return value becomes the
			// activity's new photoPath.
			activity.photoPath = ScreenUtil.takePhoto(activity.photoPath,
					activity);
			break;
		case 2:
			ScreenUtil.choosePhoto(activity);
			break;
		default:
			break;
		}
	}
}
