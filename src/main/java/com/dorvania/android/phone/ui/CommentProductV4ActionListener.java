/*
 * Submits the per-goods comments collected by the adapter when the first right icon is tapped.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;

import org.json.JSONObject;

class CommentProductV4ActionListener implements
		ActionBarMaterial.OnActionBarClickListener {
	final CommentProductActivity_v4 activity;
	CommentProductV4ActionListener(CommentProductActivity_v4 activity) {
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
		JSONObject json;
		json = activity.adapter.toCommentsJson();
		// The JSON is submitted only when it holds a non-empty "goods_comments" array. A null
		// result, a missing array or an empty one shows a prompt to comment first instead.
		if (json != null && json.optJSONArray("goods_comments") != null && json.optJSONArray("goods_comments").length() > 0){
			activity.submitComment(json);
		} else {
			ToastUtil.show("请先评论商品");
		}
	}

	@Override
	public void onThirdRightClick(View v) {

	}

	@Override
	public void onFourthRightClick(View v) {

	}

}
