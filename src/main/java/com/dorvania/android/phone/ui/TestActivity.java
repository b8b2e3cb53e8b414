/*
 * Scratch screen for trying out utilities. A button click searches contacts whose name matches the
 * EditText text and logs each match's name. The class also holds a scale animation routine built
 * on HeightAnimation, a precomputed dimension ratio and a RotateAnimationHelper, which onStop
 * stops.
 */
package com.dorvania.android.phone.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.model.ContactData;
import com.dorvania.android.phone.util.ContactUtils;
import com.dorvania.android.phone.util.LogUtils;
import com.dorvania.android.phone.util.RotateAnimationHelper;
import com.dorvania.android.phone.view.AdsPopup;

import java.util.List;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    Button showButton;
    RotateAnimationHelper helper;

    AdsPopup customView;
    private EditText inputText;

    float maxScale = 3.0f, minScale = 0.9f;
    float dimenScale = 0.0f;
    @Override
    protected int getLayoutResId() {
        return R.layout.test;
    }

    @Override
    protected void initViews() {
        // Float division of the d_30 pixel size by the screen height; if screenHeight is 0 the
        // result is Infinity or NaN instead of an exception.
        dimenScale = getResources().getDimension(R.dimen.d_30)/ DorvaNia.screenHeight;
        helper = new RotateAnimationHelper();
        showButton = (Button) findView(R.id.btn_show);
        inputText = (EditText) findViewById(R.id.edt);
        customView=new AdsPopup(TestActivity.this);
    }

    @Override
    protected void initListeners() {
        showButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show:
                // The raw EditText text is the search term, and every contact returned is logged
                // one per line.
                List<ContactData> datas = ContactUtils.searchContactsByName(this, inputText.getText().toString());
                for (int i = 0; i < datas.size(); i++) {
                    LogUtils.debug("内容为："+datas.get(i).getContactName());
                        }
                break;
        }
    }

    /**
     * Runs the scale animation with an AnimationCallback bound to this activity.
     */
    private void animateWithCallback(View view) {
        startScaleAnimation(view, new AnimationCallback(this));
    }

    /**
     * 开始缩放动画
     *
     */
    private void startScaleAnimation(final View view,  Animation.AnimationListener listener) {
        // The target is the d_20 dimension in pixels, which HeightAnimation receives along with
        // the view.
        float endValue = getResources().getDimension(R.dimen.d_20);
        final Animation scaleAnimation = new HeightAnimation(
                this, view, endValue);
        // The listener is optional; a null listener leaves the animation without callbacks.
        if (listener != null)
            scaleAnimation.setAnimationListener(listener);
        scaleAnimation.setDuration(500);
        view.startAnimation(scaleAnimation);
        // Keeps the view in its final animated state once the 500 ms animation ends.
        scaleAnimation.setFillAfter(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The helper is stopped whenever the activity leaves the screen; the null check covers
        // onStop running before initViews has set it.
        if (helper != null)
            helper.stop();
    }
}
