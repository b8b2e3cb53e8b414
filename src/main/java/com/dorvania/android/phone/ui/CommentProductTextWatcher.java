/*
 * Enforces the comment length limit as the user types and keeps the character counter current.
 */
package com.dorvania.android.phone.ui;

import android.text.Editable;
import android.text.TextWatcher;

class CommentProductTextWatcher implements TextWatcher {
	final CommentProductActivity activity;
	
	CommentProductTextWatcher(CommentProductActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String edtContent = activity.contentInput.getText().toString();
		// Over the limit, the text is cut to maxLength, an error is shown and the cursor moves to
		// the end. For example, with maxLength 200, pasting text to 205 characters leaves 200, and
		// the counter reads 200/200.
		if (edtContent.length() > activity.maxLength) {
			activity.inputLayout.setErrorEnabled(true);
			activity.inputLayout.setError("最多输入" + activity.maxLength + "个字");
			String cutContent = edtContent.substring(0, activity.maxLength);
			activity.contentInput.setText(cutContent);
			activity.contentInput.setSelection(cutContent.length());
		} else {
			activity.inputLayout.setErrorEnabled(false);
		}
		activity.maxLengthText.setText(activity.contentInput.getText()
				.toString().length() + "/" + activity.maxLength);
	}
}
