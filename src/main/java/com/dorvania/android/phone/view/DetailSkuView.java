/*
 * Full-size container for the SKU selection panel, which is its first child. show adds the
 * container to a given parent and slides the panel in, and hide slides the panel out. Both
 * animations are loaded once at construction and carry listeners of their own. Touches at or above
 * the panel's top edge close it, and the container consumes every other touch that reaches it, so
 * nothing behind it reacts.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.dorvania.android.phone.R;

/*
 * sku列表选择view <----
 * sku切换列表View的外层父容器 <----
 */
public class DetailSkuView extends LinearLayout {
    Animation inAnimation;
    Animation outAnimation;

    public DetailSkuView(Context context) {
        super(context);
        initAnimations();
    }

    public DetailSkuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public DetailSkuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations();
    }

    ViewGroup container;
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DetailSkuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAnimations();
    }

    /*
     * 初始化动画 <----
     */
    private void initAnimations() {
        // [设置进出动画]
        outAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.user_bottom_out);
        outAnimation.setAnimationListener(new SkuFadeOutListener(this));

        inAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.user_bottom_in);
        inAnimation.setAnimationListener(new SkuFadeInListener(this));
    }

    /*
     * -----[外部接口]-----
     * [显示sku选择窗口]
     */
    public void show(ViewGroup container) {
        // addView throws if this view already has a parent, so show must only be called while the
        // view is detached; the panel must already be inflated as child 0.
        container.addView(this);
        getChildAt(0).startAnimation(inAnimation);
    }

    /**
     * [隐藏sku选择窗口]
     */
    public void hide() {
        // Skipped while the view is detached, when there is no panel on screen to animate.
        if (this.getParent() != null) {
            getChildAt(0).startAnimation(outAnimation);
        }
    }

    /**
     * 点击内容区域上方时拦截事件并隐藏窗口,其余事件按默认处理
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean result = false;
        View skuPanel = getChildAt(0);
        // Returning true here routes the rest of the gesture to onTouchEvent, which consumes it.
        if (skuPanel != null && event.getY() <= skuPanel.getTop()) {
            hide();
            result = true;
        } else {
            result = super.onInterceptTouchEvent(event);
        }

        return result;
    }

    /**
     * 重写onTouch事件,拦截所有的touch事件,阻止向下传递
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
