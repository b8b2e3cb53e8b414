/*
 * Serializable home feed entry: link, image, timing, tags and counts, all as strings except the
 * int soldout, plus optional buyer and brand blocks. buyerInfo and brandInfo stay null until they
 * are filled in. The nested types are separate from the similarly named types in ClazzData.
 */
package com.dorvania.android.phone.model;

import java.io.Serializable;

public class HomeGoods implements Serializable {
    public String id;
    public String title;
    public String img_url;
    public String link_url;
    public String type;/**活动类型*/
    public int soldout;
    public String end_time;//倒计时结束时间
    public String show;/**是否显示购买按钮*/
    public String is_need_transfer;
    public String tag1;/**商品显示标签*/
    public String tag2;/**商品显示标签*/
    public String cache_time;
    public String descrdiscountiption;
    public String description;
    public String parise;
    public String discount;
    public String sort;
    public BuyerInfo buyerInfo;
    public BrandInfo brandInfo;
    public String activity_desc;

    public static class BuyerInfo {
        public String user_id;
        public String user_name;
        public String nickname;
        public String slogan;
        public String userpic;
    }

    /**
     * This BrandInfo is not ClazzData.BrandInfo. It adds brand_desc2, buyer_account and a
     * short_tags array, and it holds a Buyer_tj where the other holds a Celebrity, so the two
     * types cannot be used in place of each other.
     */
    public static class BrandInfo {
        public Buyer_tj buyer_tj;


        public String cate;
        public String cat_id;
        public String brand_id;
        public String brand_name;
        public String brand_logo;
        public String brand_figure_image;
        public String brand_style;
        public String brand_position;
        public String price_min;
        public String price_max;
        public String brand_desc;
        public String brand_desc2;
        public String link_goods;
        public String site_url;
        public String site_url2;
        public String brand_app_desc;
        public String buyer_account;
        public String app_show_logo;
        public String app_show_header;

        public String[] short_tags;
    }

    /**
     * Has the same four string fields as ClazzData.Celebrity, but it is a distinct type.
     */
    public static class Buyer_tj{
        public String uname;
        public String img;
        public String brief;
        public String jianyu;
    }
}
