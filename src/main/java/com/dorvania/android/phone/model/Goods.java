/*
 * Product detail with price texts, seckill and activity data, comments, brand, story slices,
 * images, counts, recommended goods and SKU data. recommend.goods_list holds this same Goods type,
 * so a recommended item can carry its own nested recommend; any nested field that is not filled
 * stays null. attributes and properties are LinkedHashMaps, so they iterate in insertion order.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 商品详情
 */
public class Goods {
    public String goods_id;
    public String goods_name;
    public String short_name;
    public String market_price;
    public String goods_price;
    public String thumbnail;
    public SeckillModel seckill;
    public List<ActivitiesEntity> activities;
    public List<Comment> comments;
    public Brand brand;
    public StoryEntity story;
    public String[] splash;
    public int is_collected;
    public int collected_number;
    public int sold_number;
    public RecommendEntity recommend;
    public List<Category> category_list;
    public int comment_count;
    public List<String> instructions;
    public List<String> tips;
    public SkuAttrInfo products;
    public LinkedHashMap<String, String> attributes;
    public String default_selected_product;
    public int product_stock_total;


    /**
     * properties maps each attribute name to its list of option values, and list holds the SKU
     * rows. default_selected_product and product_stock_total sit on the outer Goods.
     */
    public static class SkuAttrInfo {
        public LinkedHashMap<String, List<String>> properties;
        public List<SkuModel> list;
    }

    public static class RecommendEntity {
        public ArrayList<Goods> goods_list;
        public String title;
    }

    public static class StoryEntity {
        public String id;
        public String title;
        public String intro;
        public List<StoryContent> slices;
    }

    public static class StoryContent {
        public String slice_id;
        public String title;
        public String content;
        public String image;
    }
}
