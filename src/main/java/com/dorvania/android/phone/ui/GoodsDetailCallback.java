/*
 * Fills the goods detail screen from a fetched GoodsDetailV4: it stops the refresh spinner, stores
 * the model on the activity, then lets the activity's render methods and direct view updates draw
 * each section. Most sections are only overwritten when data is present; the seckill, brand and
 * sold-out views are explicitly shown or hidden. A running seckill countdown is wired to
 * CountdownEndListener, which reloads the detail and so re-enters this callback. On failure only
 * the refresh spinner is stopped.
 */
package com.dorvania.android.phone.ui;

import android.view.View;

import com.dorvania.android.phone.R;
import com.dorvania.android.phone.net2.SimpleRequestCallback;
import com.dorvania.android.phone.image.ImageLoaderHelper;
import com.dorvania.android.phone.model.GoodsDetailV4;
import com.dorvania.android.phone.util.EmptyStringUtil;
import com.dorvania.android.phone.util.StringHelper;

class GoodsDetailCallback extends SimpleRequestCallback<GoodsDetailV4> {
	final GoodsDetailActivity activity;
	
	GoodsDetailCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(GoodsDetailV4 goodsDetail) {
		activity.swipeRefresh.setRefreshing(false);
		activity.hideLoadingDialog();
		// The render calls take no arguments, so the model has to be on the activity before they
		// run.
		activity.goodsDetail = goodsDetail;
		
		activity.renderCoupons();
		activity.renderStory();
		activity.renderAttributes();
		activity.renderTipsAndInstructions();
		activity.renderComments();
		activity.renderSkuProperties();
		
		activity.colorTypeText.setText(activity.getString(R.string.select_sku));
		// Right menu icon 2 is selected only when is_collected equals 1.
		activity.actionBar.getRightMenuIcon(2).setSelected(goodsDetail.data.is_collected == 1);
		
		// Server recommendations fill the like list directly; if none arrive, fetchRelatedGoods is
		// tried further down.
		if (goodsDetail.data.recommend != null && goodsDetail.data.recommend.goods_list != null
				&& goodsDetail.data.recommend.goods_list.size() > 0) {
			activity.likeGoodsAdapter.setGoods(goodsDetail.data.recommend.goods_list);
		}

		// splash is read without a null check, so the response has to include the array; an empty
		// one skips the gallery and the sku image.
		if (goodsDetail.data.splash.length > 0) {
			activity.detailPagerAdapter.setImageUrls(goodsDetail.data.splash);
			// The counter starts at page 1 of getCount(); GoodsDetailPageListener updates it as
			// pages change.
			activity.pageCountText.setText(StringHelper.getFormattedString(R.string.bias_line, 1, 
					activity.detailPagerAdapter.getCount()));
			ImageLoaderHelper.displayImage(goodsDetail.data.splash[0], activity.skuImage,
					R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
		}
		
		if (!EmptyStringUtil.isEmptyOrNullString(goodsDetail.data.goods_name)) {
			activity.descriptionText.setText(goodsDetail.data.goods_name);
			activity.skuDescriptionText.setText(goodsDetail.data.goods_name);
		}
		
		if (!EmptyStringUtil.isEmptyOrNullString(goodsDetail.data.goods_price)) {
			activity.priceText.setText(activity.getString(R.string.money) 
					+ goodsDetail.data.goods_price);
			activity.skuPriceText.setText(activity.getString(R.string.money) 
					+ goodsDetail.data.goods_price);
		}
		
		if (!EmptyStringUtil.isEmptyOrNullString(goodsDetail.data.market_price)) {
			activity.shopPrice.setPrices(goodsDetail.data.market_price, goodsDetail.data.goods_price);
			activity.skuShopPrice.setPrices(goodsDetail.data.market_price, goodsDetail.data.goods_price);
		}
			
		activity.soldNumText.setText(StringHelper.getFormattedString(R.string.sale_num, 
				goodsDetail.data.sold_number));
		
		// A positive start_interval means counting down to the start; otherwise the countdown runs
		// to the end.
		if (goodsDetail.data.seckill != null && (goodsDetail.data.seckill.start_interval > 0
				|| goodsDetail.data.seckill.end_interval > 0)) {
			activity.seckillContainer.setVisibility(View.VISIBLE);
			boolean waitingStart = goodsDetail.data.seckill.start_interval > 0;
			activity.seckillTitleText.setText(waitingStart ? activity.getString(R.string.begintime) 
					: activity.getString(R.string.lefttime));
			// Intervals are scaled by 1000 for the countdown, e.g. start_interval 90 starts a
			// 90000 ms countdown.
			activity.countdownView.start(waitingStart ? goodsDetail.data.seckill.start_interval * 1000
					: goodsDetail.data.seckill.end_interval * 1000);
			activity.countdownView.setOnCountdownEndListener(new CountdownEndListener(this));
		} else {
			activity.seckillContainer.setVisibility(View.GONE);
		}
		
		// brand is dereferenced without a null check; its tag_id is kept as the container's tag
		// for later use.
		if (!EmptyStringUtil.isEmptyOrNullString(goodsDetail.data.brand.tag_id)) {
			activity.brandContainer.setTag(goodsDetail.data.brand.tag_id);
			activity.showViews(activity.brandContainer);
		} else {
			activity.hideViews(activity.brandContainer);
		}
		
		if (!EmptyStringUtil.isEmptyOrNullString(goodsDetail.data.brand.logo)) {
			ImageLoaderHelper.displayImage(goodsDetail.data.brand.logo, activity.brandIconView,
					R.drawable.icon_loading_290_290, R.drawable.icon_loaded_error);
		}
		
		if (!EmptyStringUtil.isEmptyOrNullString(goodsDetail.data.brand.name)) {
			activity.brandNameText.setText(goodsDetail.data.brand.name);
		}
		
		if (!EmptyStringUtil.isEmptyOrNullString(goodsDetail.data.brand.country)) {
			activity.brandSiteText.setText(goodsDetail.data.brand.country);
		}
		
		// Falls back to the related-goods request, keyed "goods" plus goods_id, e.g. "goods123",
		// only when the like adapter is still empty, including after earlier loads.
		if (activity.likeGoodsAdapter.getItemCount() == 0) {
			activity.fetchRelatedGoods("goods" + goodsDetail.data.goods_id);
		}
				
		// A total stock of zero or less shows the sold-out image.
		if (goodsDetail.data.product_stock_total > 0) {
			activity.hideViews(activity.soldOutImage);
		} else {
			activity.showViews(activity.soldOutImage);
		}
	}
	
	@Override
	public void handleFailure(int errorCode, int statusCode, String message) {
		activity.swipeRefresh.setRefreshing(false);
	}
}
