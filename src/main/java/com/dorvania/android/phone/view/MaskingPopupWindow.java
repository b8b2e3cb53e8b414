/*
 * Covers the activity with a focusable full-screen popup showing one image, and a tap anywhere on
 * it dismisses it. On dismissal it clears the mask state in UserSession. Only when built with the
 * home mask image does it also request ads, and their AdsCallback may then show the ad popup over
 * the same activity.
 */
package com.dorvania.android.phone.view;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.UserSession;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.ui.adapter.SearchHintAdapter;
import com.dorvania.android.phone.util.ApiClient;

public class MaskingPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    BaseActivity activity;
    private SearchHintAdapter helper;
    private int imageResId;
    private ImageView imageView;

    public MaskingPopupWindow(BaseActivity activity, int imageResId) {
        super(activity);
        this.activity = activity;
        this.imageResId = imageResId;
        initView();
        setOnDismissListener(this);
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.ui_masking_popupwindow, null);
        ((ImageView) view.findViewById(R.id.iv_img)).setImageResource(imageResId);
        setContentView(view);
        // A background drawable (here the fully transparent colour 0) is set so outside touches
        // and the back key can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setFocusable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        view.setOnClickListener(new MaskingClickListener(this));
    }

    private void showAds() {
        ApiClient.fetchAds(this, new AdsCallback(this));
    }

    @Override
    public void onDismiss() {
        UserSession.clearMaskFirstHome();
        if (imageResId == R.drawable.bg_masking_index) {
            showAds();
        }
    }

}
