/*
 * Routes the evaluation screen's action bar clicks to EvaluateActivity. Only the first right icon
 * does anything: it submits the evaluation. The primary icon and the other right icons are
 * ignored.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.view.ActionBarMaterial;

/**
 * 评分的点击事件监听，"发布"提交评分
 */
class EvaluateActionListener implements ActionBarMaterial.OnActionBarClickListener {
    /**
     * Kept for the listener's whole life so that the publish click reaches the same screen that
     * created it.
     */
    final EvaluateActivity activity;

    EvaluateActionListener(EvaluateActivity activity) {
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
        activity.submitEvaluation();
    }

    @Override
    public void onThirdRightClick(View v) {
    }

    @Override
    public void onFourthRightClick(View v) {
    }
}
