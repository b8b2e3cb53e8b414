/*
 * Submits feedback from the action bar's first right button. It reads the content and the optional
 * contact field, stops with a toast when the content is empty, and posts the rest as JSON with
 * FeedBackSubmitCallback handling the reply. The other action bar buttons do nothing.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dorvania.android.phone.model.FeedBack;
import com.dorvania.android.phone.util.ApiClient;
import com.dorvania.android.phone.util.StringHelper;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈的点击事件监听
 */
class FeedBackClickListener implements ActionBarMaterial.OnActionBarClickListener {
    final FeedBackActivity activity;

    FeedBackClickListener(FeedBackActivity activity) {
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
        String content = activity.contentEdit.getText().toString().trim();
        String contactWay = activity.userEdit.getText().toString().trim();
        // isNull is true only when the trimmed content is empty, and it gates the whole submission
        // below.
        boolean isNull = true;
        if (StringHelper.isEmptySequence(content)) {
            isNull = true;
            ToastUtil.show("意见内容为空");
        } else {
            isNull = false;
        }

        if (!isNull) {
            FeedBack feedBack = new FeedBack();
            feedBack.content = content;

            // Contact is copied onto the request only when the user typed something.
            if (!StringHelper.isEmptySequence(contactWay)) {
                feedBack.contact = contactWay;
            }
            // The model is serialized with fastjson and then parsed again into an org.json
            // JSONObject, which is the type passed to postJson.
            String feedbackStr = JSON.toJSONString(feedBack, true);
            JSONObject feedBackObj = null;
            try {
                feedBackObj = new JSONObject(feedbackStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiClient.postJson(activity, feedBackObj, new FeedBackSubmitCallback(
                    FeedBackClickListener.this));
        }
    }

    @Override
    public void onThirdRightClick(View v) {

    }

    @Override
    public void onFourthRightClick(View v) {

    }
}
