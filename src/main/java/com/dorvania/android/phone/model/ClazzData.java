/*
 * Holds one category listing result: a total count kept as text, the goods on the page, site and
 * price-range filter options, and the brand's profile with an optional celebrity block. SiteUrl
 * and PriceGrade can be written into a Parcel; the other nested types only hold fields. Inside
 * this class the name Goods resolves to the nested ClazzData.Goods, not the top-level model Goods,
 * so goodsList carries the flat listing fields below.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ClazzData {
    public String count;
    public ArrayList<Goods> goodsList;
    public SiteUrl[] siteUrls;
    public PriceGrade[] priceGrades;
    public BrandInfo brandInfo;

    /**
     * Writes count_id as an int and then count_name as a String, so whatever CREATOR returns must
     * read an int and then a String in that order. Reading in another order would shift every
     * later value.
     */
    public static class SiteUrl implements Parcelable {
        public int count_id;
        public String count_name;

        public static final Parcelable.Creator<SiteUrl> CREATOR = new SiteUrlCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count_id);
            dest.writeString(count_name);
        }
    }

    /**
     * Written as two ints, start then end, followed by the price_range text. A reader must take
     * the same three values in the same order.
     */
    public static class PriceGrade implements Parcelable {
        public int start;
        public int end;
        public String price_range;

        public static final Parcelable.Creator<PriceGrade> CREATOR = new PriceGradeCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(start);
            dest.writeInt(end);
            dest.writeString(price_range);
        }
    }

    public static class Celebrity {
        public String uname;
        public String img;
        public String brief;
        public String jianyu;
    }

    public static class BrandInfo {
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
        public String link_goods;
        public String site_url;
        public String site_url2;
        public String app_show_logo;
        public String app_show_header;
        public String brand_app_desc;
        public Celebrity celebrity;
    }

    /**
     * Prices are mixed: promote_price and shop_price are ints, but market_price, group_price and
     * dividend_price are strings, so these need parsing before they can be compared.
     */
    public static class Goods {
        public String goods_id;
        public String goods_name;
        public int promote_price;
        public String promote_start_date;
        public String promote_end_date;
        public int shop_price;
        public String thumb_url;
        public String market_price;
        public String url;
        public String goods_title;
        public String cat_id;
        public String on_time_first;
        public String on_time;
        public String site_url;
        public String goods_name_style;
        public String soldout;
        public String tag1;
        public String tag2;
        public String short_tag;
        public String is_group_buy;
        public String group_price;
        public String group_start_date;
        public String group_end_date;
        /**
         * is_reduction, praise and is_promote are ints, while the other is_ flags here are
         * strings.
         */
        public int is_reduction;
        public String is_new;
        public String is_dividend;
        public String dividend_price;
        public String dividend_start_time;
        public String dividend_end_time;
        public int praise;// 点赞数
        public String discount_val;
        public String brand_id;
        public String brand_name;
        public String is_hot;
        public String _new;
        public String color_id;
        public String brand_title;
        public int is_promote;
        public String list_url;
        public String burl;
        public String show_p_g;
        public String sale_note;
    }
}
