/*
 * Handles the feedback submission result. Success shows a confirmation and finishes the listener's
 * activity; failure shows the server's message and leaves the screen open with the typed text.
 */
package com.dorvania.android.phone.ui;

import com.dorvania.android.phone.model.BaseModel;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.util.ToastUtil;

/**
 * 提交反馈信息回调
 */
class FeedBackSubmitCallback extends SimpleRequestCallback<BaseModel> {
    final FeedBackClickListener feedBackClick;

    FeedBackSubmitCallback(FeedBackClickListener feedBackClick) {
        this.feedBackClick = feedBackClick;
    }

    @Override
    public void onSuccess(BaseModel response) {
        ToastUtil.show("反馈成功");
        // 关闭当前窗口
        feedBackClick.activity.finish();
    }

    @Override
    public void handleFailure(int statusCode, int status, String message) {
        ToastUtil.show(message);
    }
}
