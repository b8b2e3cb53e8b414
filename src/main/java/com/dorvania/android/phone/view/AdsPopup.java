/*
 * Shows an ad cover image in a full-screen popup, sized to the screen width minus a margin at a
 * fixed 656:875 aspect ratio. The constructor computes that size and then inflates the layout.
 * bindAd must be called before showing, because it stores the ad data and attaches the cover's
 * click listener. showAtLocation dims the host activity window to 0.2 alpha and grows the divider
 * line's height, and onDismiss restores full alpha. Tapping the cover opens HtmlActivity with the
 * ad's title and url and then dismisses; the close button only dismisses.
 */
package com.dorvania.android.phone.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.Ads;
import com.dorvania.android.phone.ui.BaseActivity;
import com.dorvania.android.phone.ui.HtmlActivity;
import com.dorvania.android.phone.util.DensityUtil;
import com.dorvania.android.phone.util.LogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdsPopup extends PopupWindow implements View.OnClickListener, PopupWindow
        .OnDismissListener {
    /**
     * 广告封面
     */
    ImageView coverView;
    /**
     * 主体
     */
    RelativeLayout bodyLayout;
    /**
     * 分隔线
     */
    View lineView;
    /**
     * 关闭按钮
     */
    private CircleImageView closeButton;
    /**
     * 宽
     */
    private int width;
    /**
     * 高
     */
    private int height;
    /**
     * LP
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * 广告内容
     */
    private Ads.AdsData adsData;
    /**
     * Activity
     */
    private BaseActivity activity;

    public AdsPopup(BaseActivity activity) {
        super(activity);
        // The activity must be assigned first, because both computeSize and initView read it.
        this.activity = activity;
        computeSize();
        initView();
    }

    /**
     * 计算封面尺寸
     */
    private void computeSize() {
        // For example, with a screen width of 1080 and a 96 offset, width is 984 and height is
        // 875*984/656 = 1312 after integer truncation; multiplying before dividing keeps that
        // precision.
        int widthOffset = DensityUtil.dpToPx(activity, 32.0F);
        width = DorvaNia.screenWidth - widthOffset;
        height = 875 * width / 656;
        // These shared params are applied by bindAd only when the cover view has none of its own.
        layoutParams = new ViewGroup.LayoutParams(width, height);
    }

    public void bindAd(Ads.AdsData adsData) {
        this.adsData = adsData;
        // When params already exist they are resized in place rather than replaced, which keeps
        // whatever LayoutParams subclass the parent layout assigned.
        if (coverView.getLayoutParams() == null) {
            coverView.setLayoutParams(layoutParams);
        }
        if (coverView.getLayoutParams().width != width || coverView.getLayoutParams().height != height) {
            coverView.getLayoutParams().width = width;
            coverView.getLayoutParams().height = height;
        }
        // FIT_XY stretches the image to fill the computed box exactly; the two drawables are
        // passed for the loading and failure states.
        ImageLoaderHelper.displayImage(adsData.img, coverView, ImageView.ScaleType.FIT_XY, R.drawable
                .icon_loading_290_290, R.drawable.icon_loaded_error);
        // The listener is attached here rather than in initView, so cover taps do nothing until an
        // ad is bound, and onClick never sees a null adsData for the cover.
        coverView.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The view is inflated with a null root, so the popup's own size comes from the setWidth
        // and setHeight calls below.
        View v = LayoutInflater.from(activity).inflate(R.layout.ui_advertisement_popupwindow, null);
        coverView = (ImageView) v.findViewById(R.id.iv_cover);
        bodyLayout = (RelativeLayout) v.findViewById(R.id.rl_body);
        lineView = v.findViewById(R.id.iv_line);
        closeButton = (CircleImageView) v.findViewById(R.id.btn_close);
        closeButton.setFillColor(Color.BLACK);
        setContentView(v);
        closeButton.setOnClickListener(this);
        LogUtils.debug("当前手机型号：" + Build.MODEL);

        // Both dimensions are MATCH_PARENT, so the popup covers the whole screen and the cover is
        // centred by the layout.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key events such as back.
        setFocusable(true);
        // A background drawable is set because PopupWindow on older platform versions relies on
        // one to handle back-key and outside-touch dismissal.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
        // The popup registers itself, so the alpha is restored on every dismiss path: close
        // button, cover tap or back key.
        setOnDismissListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup is shown first, and then the activity window is faded to 0.2 alpha so the ad
        // stands out over it.
        super.showAtLocation(parent, gravity, x, y);
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        window.alpha = 0.2f;
        activity.getWindow().setAttributes(window);
        animateIn(lineView);
    }

    @Override
    public void onDismiss() {
        // This undoes the 0.2 alpha set in showAtLocation.
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        window.alpha = 1f;
        activity.getWindow().setAttributes(window);
    }

    /**
     * 动画弹出广告
     *
     * @param view view
     */
    private void animateIn(View view) {
        playAnimation(view, new LineAnimationListener(this));
    }

    private void playAnimation(View target, Animation.AnimationListener listener) {
        // This is the final height in pixels that the line view grows to.
        float height = activity.getResources().getDimension(R.dimen.d_20);
        // HeightAnimation writes each frame's height into the target's layout params, so the final
        // height persists after the animation ends, whatever the fill-after setting.
        Animation anim = new HeightAnimation(this, target, height);
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
        // The height goes from 0 to the full value over one second.
        anim.setDuration(1000);
        target.startAnimation(anim);
        anim.setFillAfter(true);
    }

    @Override
    public void onClick(View view) {
        // The handler is shared by the cover and the close button, so it dispatches on view id;
        // any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_cover:
                Intent intent = new Intent(activity, HtmlActivity.class);
                intent.putExtra("popup_ad_title", adsData.title);
                intent.putExtra("popup_ad_url", adsData.url);
                // The title and url are passed under the popup_ad keys, and EXTRA_TYPE marks the
                // intent as a popup ad for HtmlActivity.
                intent.putExtra(HtmlActivity.EXTRA_TYPE, HtmlActivity.TYPE_POPUP_AD);
                activity.startActivity(intent);
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
