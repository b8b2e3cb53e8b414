/*
 * A feature feed: a list of items, each with a cover, a link, recommended goods thumbnails and a
 * buyer, plus a daily value held as a long.
 */
package com.dorvania.android.phone.model;

import java.util.List;

public class Feature {


    public List<FeatureItem> list;
    public long daily;

    public static class FeatureItem {
        public String feature_id;
        public String title;
        public String cover;
        public String subtitle;
        public String link_url;
        public String type_id;
        /**
         * Recommend.goods_id is an int, while feature_id and type_id on the item are strings, so
         * ids from the two levels need converting before they are compared.
         */
        public Recommend[] recommend;
        public Buyer buyer;
    }

    public static class Buyer {
        public String name;
        public String avatar;
    }

    public static class Recommend {
        public int goods_id;
        public String thumbnail;
    }
}
