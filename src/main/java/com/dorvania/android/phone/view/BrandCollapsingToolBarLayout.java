/*
 * A collapsing header for a brand page. After inflation it sizes the background image and adds a
 * toolbar with bag and share icons and a back button; setBrandInfo then fills in the name, the
 * texts and the images. The palette of the top image supplies a dark muted color for the logo, the
 * status bar scrim and the backgrounds. While the view is attached under an AppBarLayout, an
 * offset listener uses the toolbar's position to decide whether the scrims and the action menu are
 * shown. Each menu state change plays a scale animation and notifies a listener.
 */
package com.dorvania.android.phone.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.BrandDetail;

public class BrandCollapsingToolBarLayout extends CollapsingToolbarLayout{
    private RelativeLayout container;
    private ImageView brandBackground;
    private CircleView logoView;
    private TextView brandName;
    private TextView brandDesc;
    private TextView brandSite;
    ImageView shopBagIcon;
    ImageView shareIcon;
    private View animView;
    private Toolbar toolbar;
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    private ScaleAnimation showAnimation;
    private ScaleAnimation hideAnimation;
    /**
     * Pixel distance, from the d_8 dimension, below which the scrims and the action menu are
     * shown.
     */
    private int scrimThreshold;
    private OnActionMenuChangeListener actionMenuChangeListener;
    private boolean actionMenuShown;


    public BrandCollapsingToolBarLayout(Context context) {
        super(context);
        initAnimations();
    }

    public BrandCollapsingToolBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public BrandCollapsingToolBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }

    private void initAnimations() {
        scrimThreshold = getResources().getDimensionPixelOffset(R.dimen.d_8);
        // Both animations scale only vertically about the parent's top edge, in opposite
        // directions between 0 and the same fixed factor, over 150 ms. Fill-after keeps the end
        // scale applied.
        showAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, -0.8888889f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        showAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimation.setDuration(150);
        showAnimation.setFillAfter(true);

        hideAnimation = new ScaleAnimation(1.0f,1.0f, -0.8888889f, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        hideAnimation.setDuration(150);
        hideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimation.setFillAfter(true);

    }

    @Override
    public void setContentScrimColor(@ColorInt int color) {
        super.setContentScrimColor(color);
    }

    @Override
    public void setScrimsShown(boolean shown) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setTitle(" ");

        container = (RelativeLayout) findViewById(R.id.rl_brand_container);
        brandBackground = (ImageView) findViewById(R.id.iv_brand_back);
        // The background is three quarters of the screen width tall, for example 810 px on a 1080
        // px wide screen.
        brandBackground.getLayoutParams().height = (int) (DorvaNia.screenWidth * 0.75f);
        logoView = (CircleView) findViewById(R.id.iv_goods_cover);
        brandName = (TextView) findViewById(R.id.tv_brand);
        brandDesc = (TextView) findViewById(R.id.tv_brand_desc);
        brandSite = (TextView) findViewById(R.id.tv_brand_site);
        animView = findViewById(R.id.view_anim);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        View contentView  = View.inflate(getContext(), R.layout.action_bar_custom_back, null);
        shopBagIcon = (ImageView) contentView.findViewById(R.id.iv_actionbar_first_right);
        shareIcon = (ImageView) contentView.findViewById(R.id.iv_actionbar_second_right);
        shopBagIcon.setVisibility(VISIBLE);
        shareIcon.setVisibility(VISIBLE);
        shopBagIcon.setImageResource(R.drawable.icon_shopbag);
        shareIcon.setImageResource(R.drawable.icon_share_bbg);
        // The hosting context must implement View.OnClickListener, and it receives clicks from
        // both icons.
        shopBagIcon.setOnClickListener((View.OnClickListener) getContext());
        shareIcon.setOnClickListener((View.OnClickListener) getContext());

        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.toolbar_height), Gravity.TOP);
        ((RelativeLayout) contentView).setGravity(Gravity.CENTER_VERTICAL);
        // The custom content fills the toolbar's width at toolbar_height and centers its children
        // vertically.
        contentView.setLayoutParams(layoutParams);
        toolbar.addView(contentView);
        toolbar.setNavigationIcon(R.drawable.icon_return_back_bbg);
        toolbar.setNavigationOnClickListener(new BackButtonListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parentView = getParent();
        if (parentView instanceof AppBarLayout) {
            // One listener instance is reused, so the same object can be removed on detach.
            if (offsetListener == null) {
                offsetListener = new OffsetListener();
            }
            ((AppBarLayout) parentView).addOnOffsetChangedListener(offsetListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewParent parentView = getParent();
        if (offsetListener != null && parentView instanceof AppBarLayout) {
            ((AppBarLayout) parentView).removeOnOffsetChangedListener(offsetListener);
        }
        super.onDetachedFromWindow();
    }

    public void setBrandInfo(BrandDetail.Data data) {
        // A null data object leaves every view as it is. The views exist only after
        // onFinishInflate.
        if (data != null) {
            brandName.setText(data.name);
            brandDesc.setText(data.position);
            brandSite.setText(data.country);
            ImageLoaderHelper.displayImage(data.logo, logoView, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
            ImageLoaderHelper.displayImage(paletteListener, data.top_image, brandBackground, R.drawable.icon_loading_600_450, R.drawable.icon_loaded_error);
        }
    }

    private class OffsetListener implements AppBarLayout.OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // topPosition is the gap between the toolbar's bottom and this layout's bottom. A
            // height of 810 and a toolbar bottom of 800 give 10, which counts as shown when
            // scrimThreshold is above 10.
            int topPosition = getHeight() - toolbar.getBottom();
            boolean isShow = topPosition < scrimThreshold;
            BrandCollapsingToolBarLayout.super.setScrimsShown(isShow);
            setActionMenuShown(isShow);
        }

    }

    /**
     * Passed to ImageLoaderHelper along with the top image, so the colors follow that image.
     */
    private android.support.v7.graphics.Palette.PaletteAsyncListener paletteListener = new PaletteListener();

    class PaletteListener implements android.support.v7.graphics.Palette.PaletteAsyncListener {

        @Override
        public void onGenerated(android.support.v7.graphics.Palette palette) {
            // If the palette has no dark muted swatch, none of the colors change.
            if (palette != null && palette.getDarkMutedSwatch() != null) {
                int color = palette.getDarkMutedSwatch().getRgb();
                logoView.setFrontColor(color);
                setStatusBarScrimColor(color);
                container.setBackgroundColor(color);
                animView.setBackgroundColor(color);
            }
        }
    }

    @Override
    public void setContentScrim(Drawable drawable) {

    }

    private void setActionMenuShown(boolean shown) {
        // Acts only on a change. actionMenuShown starts false, so the first hidden state does
        // nothing, and the first shown state plays showAnimation and calls onActionMenuShown.
        if (actionMenuShown != shown) {
            if (shown) {
                animView.startAnimation(showAnimation);
                if (actionMenuChangeListener != null) {
                    actionMenuChangeListener.onActionMenuShown();
                }
            } else {
                animView.startAnimation(hideAnimation);
                if (actionMenuChangeListener != null) {
                    actionMenuChangeListener.onActionMenuHidden();
                }
            }
            actionMenuShown = shown;
        }
    }

    public void setOnActionMenuChangeListener(OnActionMenuChangeListener listener) {
        this.actionMenuChangeListener = listener;
    }

    public interface OnActionMenuChangeListener {

        void onActionMenuShown();

        void onActionMenuHidden();

    }

}
