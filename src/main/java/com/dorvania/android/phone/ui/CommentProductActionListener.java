/*
 * Validates and submits a product comment when the first right action-bar icon is tapped.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;

class CommentProductActionListener implements
		ActionBarMaterial.OnActionBarClickListener {
	final CommentProductActivity activity;

	CommentProductActionListener(CommentProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrimaryClick(View v) {
	}

	@Override
	public void onSecondRightClick(View v) {
	}

	@Override
	public void onFirstRightClick(View v) {
		// Content that StringHelper.isEmptySequence treats as empty only shows a prompt. With
		// pictures selected, the upload failure counter is reset to zero and uploading starts
		// through uploadNextPic. With no pictures, the comment is submitted straight away.
		if (StringHelper
				.isEmptySequence(activity.contentInput.getText().toString()))
			ToastUtil.show("请输入评价内容");
		else if (activity.picPaths != null && activity.picPaths.size() != 0) {
			activity.uploadFailCount = 0;
			activity.uploadNextPic();
		} else {
			activity.submitComment();
		}
	}

	@Override
	public void onThirdRightClick(View v) {
	}

	@Override
	public void onFourthRightClick(View v) {
	}
}
