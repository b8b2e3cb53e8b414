/*
 * Models a topic page. It holds header strings, a status_code with a message, a prior feature
 * reference, recommended goods, related categories and a list of TopicItem content entries.
 */
package com.dorvania.android.phone.model;

import java.util.ArrayList;

public class Topic {
    public String share_url;
    public String fixed;
    public String title;
    public String subtitle;
    public String feature_id;
    public String author;
    public String cover;
    public int status_code;
    public String message;
    public PriorFeature prior_feature;
    public ArrayList<GoodsListV4> recommends;
    public ArrayList<RelatedCats> related_cats;
    /**
     * Starts as an empty list, so callers can add items without a null check. recommends and
     * related_cats stay null until they are assigned.
     */
    public ArrayList<TopicItem> allItem = new ArrayList<>();

    public static class PriorFeature {
        public String feature_id;
        public String title;
    }

    public static class RelatedCats {
        public String cat_id;
        public String name;
    }

    public static class TopicItem {
        public int type_id;
        public String content;
        public String thumbnail;
        public ArrayList<String> links;
        public int width;
        public int height;
        public String goods_id;
        public String goods_thumbnail;
        public String goods_name;
        public String goods_price;
        public String brand_info;
        public String imagText;
    }
}
