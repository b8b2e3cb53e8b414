/*
 * Shows a swipeable guide with one dot per page below it. initListeners sets the adapter, builds
 * the dots from its page count and then attaches a page listener. Each page change marks its dot
 * and fades the page's images in on staggered delays. currentPosition records the marked dot so
 * the previous one can be reset.
 */
package com.dorvania.android.phone.ui;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.ui.adapter.NewFeaturePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewFeatureActivity extends BaseActivity {

	private ViewPager viewPager;
	private NewFeaturePagerAdapter guideAdapter;

	// 当前选中的图的坐标
	private int currentPosition = -1;
	// 指引页导航容器
	private LinearLayout navContainer;
	// 导航图片视图数组
	private List<View> navDots = new ArrayList<View>();

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_new_feature;
	}

	@Override
	protected void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_new_feature);
		// 设置缓存的页面数；
		viewPager.setOffscreenPageLimit(0);
		navContainer = (LinearLayout) findViewById(R.id.li_page_nav);
		viewPager.setPressed(false);
	}

	@Override
	protected void initListeners() {
		// 渲染指引页集合
		guideAdapter = new NewFeaturePagerAdapter(this);
		viewPager.setAdapter(guideAdapter);

		// 初始化引导图片列表
		initNavDots();
		// 设置viewpager滑动变化监视器
		viewPager.setOnPageChangeListener(new PageChangeListener());

	}

	/**
	 * 初始化数据操作 初始化引导图片列表,添加底部导航红点
	 */
	private void initNavDots() {
		// With no pages, no dots are built and selectNavDot(0) is skipped, since it would index an
		// empty list.
		if (guideAdapter.getCount() > 0) {
			// Clearing first keeps a repeated call from doubling the dots.
			navDots.clear();
			navContainer.removeAllViews();
			for (int i = 0; i < guideAdapter.getCount(); i++) {
				// Each page adds one inflated nav_view row, and only its view1 child goes into
				// navDots, so dot index matches page index.
				View view = getLayoutInflater().from(this).inflate(R.layout.nav_view, null);
				View navDot = view.findViewById(R.id.view1);
				navDots.add(navDot);
				navContainer.addView(view);
			}
			// The first dot is marked here directly, since the page listener is attached
			// afterwards.
			selectNavDot(0);

		}
	}

	/**
	 * 根据坐标变换导航图片 改变导航样式
	 * 
	 * @param position
	 */
	private void selectNavDot(int position) {
		// The new dot is marked before the old one is reset; -1 means no dot has been marked yet,
		// so the first call resets nothing.
		navDots.get(position).setBackgroundResource(R.drawable.ui_nav_view_select_circle);
		if (currentPosition >= 0) {
			navDots.get(currentPosition).setBackgroundResource(R.drawable.ui_nav_view_normal_circle);
		}
		currentPosition = position;
	}

	/**
	 * viewPager页面改变监听 选择页面导航图片，添加图片出现效果
	 * 
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// 选中改变样式
			selectNavDot(position);
			// 给选中的视图添加动画效果
			animateGuidePage(position);
		}


		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	/**
	 * 给选中的视图添加动画效果
	 * 
	 * @param pageId
	 */
	private void animateGuidePage(int pageId) {
		// Finds the page by a view id equal to its position. Each page root must therefore carry
		// that id, and children 0 to 4 must be in this order, or the lookups and casts fail.
		ViewGroup pageView = (ViewGroup) viewPager.findViewById(pageId);
		ImageView bgImageView = (ImageView) pageView.getChildAt(0);
		ImageView artImageVew = (ImageView) pageView.getChildAt(1);
		ImageView fundImageView = (ImageView) pageView.getChildAt(2);
		ImageView foundImageView = (ImageView) pageView.getChildAt(3);
		Button goHome = (Button) pageView.getChildAt(4);

		bgImageView.setVisibility(View.VISIBLE);
		artImageVew.setVisibility(View.VISIBLE);
		// Page index 3 fades in child 3 and the button; every other page fades in child 2. The
		// timeline for page 3 is background 0–1000 ms, child 1 500–1500 ms, child 3 1000–2000 ms,
		// and button 1500–2500 ms.
		if (pageId == 3) {
			foundImageView.setVisibility(View.VISIBLE);
			foundImageView.startAnimation(createFadeAnimation(1000));
			goHome.setVisibility(View.VISIBLE);
			goHome.startAnimation(createFadeAnimation(1500));
		} else {
			fundImageView.setVisibility(View.VISIBLE);
			fundImageView.startAnimation(createFadeAnimation(1000));
		}
		bgImageView.startAnimation(createFadeAnimation(0));
		artImageVew.startAnimation(createFadeAnimation(500));
	}

	/**
	 * 添加动画效果 渐变，启动延迟 时间
	 * 
	 * @param offset
	 * @return 动画
	 */
	private Animation createFadeAnimation(long offset) {
		// Goes from fully transparent to opaque over 1000 ms, starting offset ms later, so each
		// fade ends at offset plus 1000 ms.
		AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
		fadeImage.setDuration(1000);
		fadeImage.setStartOffset(offset);
		return fadeImage;
	}
}
