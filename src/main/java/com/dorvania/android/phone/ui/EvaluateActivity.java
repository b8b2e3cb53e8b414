/*
 * Collects six category scores and a text comment for one goods item and posts them to the rating
 * endpoint. readIntentArgs takes the goods id from EXTRA_GOODS_ID, and the action bar listener
 * triggers submitEvaluation. The server's reply arrives in onSuccess or onFailure. The submitting
 * flag stays set while a request is in flight, so a second tap cannot send a duplicate.
 */
package com.dorvania.android.phone.ui;

import android.widget.EditText;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.RequestParams;
import com.dorvania.android.phone.net2.ApiUrls;
import com.dorvania.android.phone.util.Md5Utils;
import com.dorvania.android.phone.util.ToastUtil;
import com.dorvania.android.phone.view.ActionBarMaterial;
import com.dorvania.android.phone.view.EvaluateView;

public class EvaluateActivity extends BaseActivity {
    public static final String EXTRA_GOODS_ID = "extra_string_goods_id";

    private ActionBarMaterial actionBar;
    private EvaluateView worthView;
    private EvaluateView textureView;
    private EvaluateView designView;
    private EvaluateView mouthView;
    private EvaluateView functionView;
    private EvaluateView historyView;
    private EditText commentInput;

    private String goodsId;
    /**
     * Set when a request is sent; both onSuccess and onFailure reset it.
     */
    private boolean submitting = false;

    @Override
    protected void readIntentArgs() {
        goodsId = getIntent().getStringExtra(EXTRA_GOODS_ID);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarMaterial) findViewById(R.id.appbar);
        actionBar.setTitle("我要评分");
        actionBar.setRightText("发布");
        worthView = (EvaluateView) findView(R.id.ev_worth);
        textureView = (EvaluateView) findView(R.id.ev_textture);
        designView = (EvaluateView) findView(R.id.ev_design);
        mouthView = (EvaluateView) findView(R.id.ev_mouth);
        functionView = (EvaluateView) findView(R.id.ev_funcation);
        historyView = (EvaluateView) findView(R.id.ev_history);
        commentInput = (EditText) findView(R.id.tv_comment);

        worthView.setTitle(getResources().getString(R.string.worth));
        textureView.setTitle(getResources().getString(R.string.texture));
        designView.setTitle(getResources().getString(R.string.design));
        mouthView.setTitle(getResources().getString(R.string.word_mouth));
        functionView.setTitle(getResources().getString(R.string.funcation));
        historyView.setTitle(getResources().getString(R.string.history));
    }

    @Override
    protected void initListeners() {
        actionBar.setOnActionBarClickListener(new EvaluateActionListener(this));
    }

    final void submitEvaluation() {
        // A logged-in user is required because the request carries the user id and a signature
        // built from it.
        if (DorvaNia.userInfo == null) {
            ToastUtil.show("请您先登录");
            return;
        }
        if (submitting) {
            ToastUtil.show("正在提交评分，请等待");
            return;
        }

        submitting = true;
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // Parameters score1 to score6 are filled in a fixed order that differs from the on-screen
        // order: history, design, texture, worth, word of mouth, then function. Changing a view's
        // key changes which score the server records.
        params.putParam("score1", historyView.getScore());
        params.putParam("score2", designView.getScore());
        params.putParam("score3", textureView.getScore());
        params.putParam("score4", worthView.getScore());
        params.putParam("score5", mouthView.getScore());
        params.putParam("score6", functionView.getScore());
        params.putParam("pingjia", commentInput.getText().toString());
        params.putParam("uid", DorvaNia.userInfo.data.user_id);
        params.putParam("gid", goodsId);
        // The signature is Md5Utils.md5Suffixed over the user id and the goods id, in that order.
        params.putParam("sign", Md5Utils.md5Suffixed(new Object[]{DorvaNia.userInfo.data.user_id, goodsId}));
        startParamsPageRequest(null, true, ApiUrls.getPingjiaUrl(), this, params, null);
    }

    @Override
    public void onSuccess(Object result, String url) {
        super.onSuccess(result, url);
        ToastUtil.show("评分成功");
        submitting = false;
        hideLoadingDialog();
        // The screen closes only on success; on failure it stays open with the entered scores so
        // the user can send again.
        finish();
    }

    @Override
    public void onFailure(int error, int statusCode, String statusText, String url) {
        super.onFailure(error, statusCode, statusText, url);
        ToastUtil.show("评分失败");
        submitting = false;
        hideLoadingDialog();
    }

}
