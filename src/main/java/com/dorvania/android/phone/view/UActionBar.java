/*
 * Custom action bar holding a title, a left icon, two right icons, a cart count badge and a search
 * field, all looked up by id in onFinishInflate. Setters show or change these children, and clicks
 * on the title and the three icons all reach onClick, which routes each by view id to the matching
 * method of one optional ActionBarClickListener. Because the fields are assigned only after
 * inflation, setters and listener registration depend on onFinishInflate having run.
 */
package com.dorvania.android.phone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.util.StringHelper;

/**
 * Description: UJiPin的自定义ActionBar
 */
public class UActionBar extends RelativeLayout implements View.OnClickListener
{

	public UActionBar(Context context) {
		super(context);
	}

	public UActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi")
	public UActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * 左边图标
	 */
	private ImageView leftIconView;

	/**
	 * 标题
	 */
	private TextView titleView;

	/**
	 * 右边图标,选择购物袋时显示数量
	 */
	private ImageView rightIconView;

	/**
	 * 右边第二个图标
	 */
	private ImageView secondRightIconView;

	/**
	 * 购物车的商品个数
	 */
	private TextView cartCountView;

	/**
	 * 点击事件接口
	 */
	private ActionBarClickListener clickListener;

	/**
	 * 搜索框编辑
	 */
	private DorvaNiaEditText searchEditText;

	/**
	 * 点击事件回调接口
	 */
	public interface ActionBarClickListener {

		/**
		 * 左图标点击回调
		 */
		void onLeftClick(View v);

		/**
		 * 标题点击回调
		 */
		void onTitleClick(View v);


		/**
		 * 第二右图标点击回调
		 */
		void onSecondRightClick(View v);

		/**
		 * 右图标点击回调
		 */
		void onRightClick(View v);
	}

	/**
	 * 视图加载完成
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		//查找控件
		titleView = (TextView) findViewById(R.id.tv_action_bar_title);
		leftIconView = (ImageView) findViewById(R.id.iv_action_bar_left);
		rightIconView = (ImageView) findViewById(R.id.iv_action_bar_right);
		secondRightIconView = (ImageView) findViewById(R.id.iv_action_bar_second_right);
		cartCountView = (TextView) findViewById(R.id.tv_cat_count);
		// The search field gets no click listener here; showSearchMode reveals it in place of the
		// title.
		searchEditText = (DorvaNiaEditText) findViewById(R.id.uet_action_bar_search);

		//注册事件
		titleView.setOnClickListener(this);
		leftIconView.setOnClickListener(this);
		secondRightIconView.setOnClickListener(this);
		rightIconView.setOnClickListener(this);
	}

	public DorvaNiaEditText getSearchEditText() {
		return searchEditText;
	}

	/**
	 * 设置购物车商品个数
	 */
	public void setCartCount(int count) {
		// The text comes from StringHelper.formatCount rather than the raw number, and this does
		// not change the badge's visibility; setRightIcon controls that.
		cartCountView.setText(StringHelper.formatCount(count));
	}

	public void setLeftIcon(int resId){
		leftIconView.setVisibility(VISIBLE);
		leftIconView.setImageResource(resId);
	}

	/**
	 * 设置图标
	 */
	public void setRightIcon(int resId) {
		// Reveals the right icon even if the layout hid it; the cart badge is visible only while
		// this icon is icon_bar_shopping_bag and is hidden for any other resource.
		rightIconView.setVisibility(VISIBLE);
		rightIconView.setImageResource(resId);
		//购物车
		cartCountView.setVisibility(resId == R.drawable.icon_bar_shopping_bag ? VISIBLE : GONE);
	}

	/**
	 * 设置第二个图标
	 */
	public void setSecondRightIcon(int resId) {
		//设置tag
		secondRightIconView.setTag(resId);
		// The resource id stored as the tag lets code holding only the clicked view, such as an
		// onSecondRightClick handler, read which icon is showing.
		secondRightIconView.setVisibility(VISIBLE);
		secondRightIconView.setImageResource(resId);
	}

	/**
	 * 显示搜索模式
	 */
	public void showSearchMode() {
		titleView.setVisibility(GONE);
		searchEditText.setVisibility(VISIBLE);
	}

	/**
	 * 隐藏第二个图标
	 */
	public void hideSecondRightIcon() {
		secondRightIconView.setVisibility(GONE);
	}

	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitle(int title) {
		// This overload treats the int as a string resource id, not as a number to print.
		titleView.setText(title);
	}

	public void setOnActionBarClickListener(ActionBarClickListener clickListener) {
		// Passing null is allowed; onClick then ignores every click.
		this.clickListener = clickListener;
	}


	@Override
	public void onClick(View view) {
		// Each case checks for a listener, so clicks before setOnActionBarClickListener do
		// nothing; ids not listed have no effect.
		switch (view.getId()) {
			case R.id.iv_action_bar_left:
				if (clickListener != null) {
					clickListener.onLeftClick(view);
				}
				break;
			case R.id.tv_action_bar_title:
				if (clickListener != null) {
					clickListener.onTitleClick(view);
				}
				break;
			case R.id.iv_action_bar_right:
				if (clickListener != null) {
					clickListener.onRightClick(view);
				}
				break;
			case R.id.iv_action_bar_second_right:
				if (clickListener != null) {
					clickListener.onSecondRightClick(view);
				}
				break;
		}
	}

}
