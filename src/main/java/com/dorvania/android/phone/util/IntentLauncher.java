/*
 * Starts app screens through explicit intents. Each method packs the extras its target activity
 * reads. The goods detail, feature, buyer recommend and hostess pages take flat extras. The brand,
 * topic and search pages take one Bundle stored under a single bundle-argument extra. Search
 * launches all go through startSearchResult, and several methods are aliases that only forward.
 */
package com.dorvania.android.phone.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvania.android.phone.ui.ActivityTopicActivity;
import com.dorvania.android.phone.ui.BrandGridActivity;
import com.dorvania.android.phone.ui.BuyerRecommendActivity;
import com.dorvania.android.phone.ui.FeatureActivity;
import com.dorvania.android.phone.ui.GoodsDetailActivity;
import com.dorvania.android.phone.ui.HostessHomeActivity;
import com.dorvania.android.phone.ui.SearchResultActivityV4;

/**
 * 打开各个页面，带上目标页面读取的参数
 */
public class IntentLauncher {

    private IntentLauncher() {
    }

    public static void startGoodsDetail(Activity activity, String title, String goodsId) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(GoodsDetailActivity.EXTRA_STRING_TITLE, title);
        intent.putExtra(GoodsDetailActivity.EXTRA_STRING_GOODS_ID, goodsId);
        activity.startActivity(intent);
    }

    /**
     * 品牌页
     */
    public static void startBrandGrid(Activity activity, String name, String brandId, String img) {
        Bundle bundle = new Bundle();
        // Literal key strings must match what the target reads; they are not checked against any
        // constant here.
        bundle.putString("extra_string_brand_id", brandId);
        bundle.putString(BrandGridActivity.EXTRA_STRING_NAME, name);
        bundle.putString(BrandGridActivity.EXTRA_STRING_IMG, img);
        // The grid type number differs per entry point: 4 here, 1 for category search and 5 for
        // keyword search.
        bundle.putInt("extra_grid_show_type", 4);
        Intent intent = new Intent(activity, BrandGridActivity.class);
        // The target has to read the Bundle from this extra, not from top-level intent extras.
        intent.putExtra(BrandGridActivity.EXTRA_BUNDLE_ARGUMENT, bundle);
        activity.startActivity(intent);
    }

    /**
     * 分类商品列表
     */
    public static void startSearchByCategory(Activity activity, String catId, String title) {
        Bundle bundle = new Bundle();
        // The title is stored twice, as both class title and search text.
        bundle.putString("extra_string_cat_id", catId);
        bundle.putString("extra_class_title", title);
        bundle.putString("extra_search_text", title);
        bundle.putInt("extra_grid_show_type", 1);
        startSearchResult(activity, bundle);
    }

    /**
     * 关键词搜索结果
     */
    public static void startSearch(Activity activity, String keyword) {
        Bundle bundle = new Bundle();
        // Keyword search carries only the text and the grid type, with no category id.
        bundle.putString("extra_search_text", keyword);
        bundle.putInt("extra_grid_show_type", 5);
        startSearchResult(activity, bundle);
    }

    /**
     * 专题/活动商品列表
     */
    public static void startTopic(Activity activity, String name, String specialId, String img, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_string_special_id", specialId);
        bundle.putString(ActivityTopicActivity.EXTRA_STRING_NAME, name);
        bundle.putString(ActivityTopicActivity.EXTRA_STRING_IMG, img);
        Intent intent = new Intent(activity, ActivityTopicActivity.class);
        // Same bundle-in-extra layout as the brand page, keyed by ActivityTopicActivity's own
        // constant.
        intent.putExtra(ActivityTopicActivity.EXTRA_BUNDLE_ARGUMENT, bundle);
        activity.startActivity(intent);
    }

    /**
     * openGoodsList and openFeatureList both open the same topic page with the same arguments as
     * startTopic.
     */
    public static void openGoodsList(Activity activity, String name, String specialId, String img, int position) {
        startTopic(activity, name, specialId, img, position);
    }

    public static void openFeatureList(Activity activity, String name, String specialId, String img, int position) {
        startTopic(activity, name, specialId, img, position);
    }

    public static void startFeature(Activity activity, String featureId, String title) {
        Intent intent = new Intent(activity, FeatureActivity.class);
        intent.putExtra(FeatureActivity.featureIdExtra, featureId);
        intent.putExtra(FeatureActivity.featureTitleExtra, title);
        activity.startActivity(intent);
    }

    public static void startBuyerRecommend(Activity activity, String featureId, String title) {
        Intent intent = new Intent(activity, BuyerRecommendActivity.class);
        intent.putExtra(BuyerRecommendActivity.EXTRA_FEATURE_ID, featureId);
        intent.putExtra(BuyerRecommendActivity.EXTRA_FEATURE_TITLE, title);
        activity.startActivity(intent);
    }

    public static void startHostessHome(Activity activity, String featureId, String title) {
        Intent intent = new Intent(activity, HostessHomeActivity.class);
        intent.putExtra(HostessHomeActivity.EXTRA_FEATURE_ID, featureId);
        intent.putExtra(HostessHomeActivity.EXTRA_FEATURE_TITLE, title);
        activity.startActivity(intent);
    }

    private static void startSearchResult(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, SearchResultActivityV4.class);
        // A literal key is used here, while the other pages use their activity's constant, so it
        // must match what SearchResultActivityV4 reads.
        intent.putExtra("extra_bundle_argument", bundle);
        activity.startActivity(intent);
    }
}
