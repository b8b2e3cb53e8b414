/*
 * Builds a brand header from an inflated layout: a logo, a category label, a row of square icons
 * and a row of style tags. onFinishInflate caches the four children by id, so every setter depends
 * on it having run first. loadIcons and setStyleTexts rebuild their rows on each call, clearing
 * old children and adding one view per array entry.
 */
package com.dorvania.android.phone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.app.DorvaNia;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.util.DensityUtil;

/**
 * Description: 品牌背景视图
 */
public class BrandBackView extends LinearLayout
{
	public BrandBackView(Context context) {
		super(context);
	}

	public BrandBackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BrandBackView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BrandBackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * icon的容器
	 */
	private LinearLayout iconContainer;

	/**
	 * 品牌背景图片
	 */
	private ImageView logoView;

	/**
	 * 品牌类目名称
	 */
	private TextView cateTextView;

	/**
	 * 风格容器
	 */
	private LinearLayout styleContainer;


	/**
	 * 视图加载完成
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconContainer = (LinearLayout) findViewById(R.id.ll_icon_container);
		logoView = (ImageView) findViewById(R.id.iv_brand);
		cateTextView = (TextView) findViewById(R.id.tv_cate);
		styleContainer = (LinearLayout) findViewById(R.id.ll_style_container);

	}

	/**
	 * 加载图标
	 */
	public void loadIcons(String[] imageStrings) {
		// Clearing happens before the empty check, so an empty array still blanks the row; a null
		// array throws at length.
		iconContainer.removeAllViews();
		final int imageCount = imageStrings.length;
		//没有图标时无需计算尺寸
		if (imageCount == 0) {
			return;
		}
		int measuredHeight = iconContainer.getHeight();
		// Before layout getHeight returns 0, which gives iconSize 0 and forces the width-based
		// fallback below; otherwise the icon is the container height minus dpToPx(13) at top and
		// bottom.
		int iconSize = measuredHeight != 0 ? measuredHeight - DensityUtil.dpToPx(getContext(), 13) * 2 : 0;
		// Horizontal space the icons cannot use: dpToPx(10) on each side plus dpToPx(6) between
		// each pair. Example, if dpToPx doubles its input: 3 icons give 40 + 24 = 64 px; with
		// height 120, iconSize = 120 - 52 = 68, and 68*3 + 64 = 268 fits a 720-px screen, so 68 is
		// kept.
		int margin = DensityUtil.dpToPx(getContext(), 10) * 2 + DensityUtil.dpToPx(getContext(), 6) * (imageCount - 1);
		//容器宽度
		int containerWidth = DorvaNia.screenWidth - margin;
		//单个容积的宽度
		int contentWidth = containerWidth / imageCount;
		//获取正确的图片大小
		if (iconSize <= 0 || (iconSize * imageCount + margin) > DorvaNia.screenWidth) {
			// If the height-based square is unknown or the row would overrun DorvaNia.screenWidth, each icon
			// takes an equal share of the remaining width instead.
			iconSize = contentWidth;
		}
		// One params object is shared by every icon, so all icons get the same size and the same
		// dpToPx(6) right margin.
		LayoutParams params = new LayoutParams(iconSize, iconSize);
		params.setMargins(0, 0, DensityUtil.dpToPx(getContext(), 6), 0);
		//依次创建ImageView并添加
		for (int i = 0; i < imageCount; i++) {
			BorderImageView imageView = new BorderImageView(getContext());
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageLoaderHelper.displayImage(imageStrings[i], imageView, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
			iconContainer.addView(imageView);
		}
	}


	/**
	 * 设置风格
	 */
	public void setStyleTexts(String[] styleText) {
		styleContainer.removeAllViews();
		// The d_6 dimension is both the horizontal padding inside each tag and the gap after it;
		// d_1_5 is the vertical padding.
		int padding = getResources().getDimensionPixelOffset(R.dimen.d_6);
		int topPadding = getResources().getDimensionPixelOffset(R.dimen.d_1_5);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		//TextView margin
		params.setMargins(0, 0, padding, 0);
		for (String str: styleText) {
			TextView tv = new TextView(getContext());
			tv.setLayoutParams(params);
			tv.setPadding(padding, topPadding, padding, topPadding);
			tv.setTextColor(Color.WHITE);
			// setTextSize(float) reads the value in sp, so the tags follow the user's font scale.
			tv.setTextSize(9);
			tv.setBackgroundResource(R.drawable.bg_brand_style);
			tv.setText(str);
			styleContainer.addView(tv);
		}
	}

	/**
	 * 设置品牌logo
	 */
	public void setLogoIcon(String url) {
		ImageLoaderHelper.displayImage(url, logoView, R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
	}


	/**
	 * 设置品牌类目
	 */
	public void setCateText(String cate) {
		cateTextView.setText(cate);
	}

}
