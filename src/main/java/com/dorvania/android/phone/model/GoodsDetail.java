/*
 * Data holder for one goods item: mostly string flags, counts and ids, int prices and flags,
 * picture paths, and a map of ColorEntry groups, each with its own images and SKU array. It has no
 * methods; every field is public, and unset ones stay null or 0.
 */
package com.dorvania.android.phone.model;

import java.util.Map;

public class GoodsDetail {
    public String is_dividend;
    public String dividend_end_time;
    public String dividend_start_time;
    public String is_gift;
    public String goods_number;//商品库存
    public String is_on_sale;//是否上架
    public String goods_name;
    public String is_integral;
    public String product_id;
    public String integral_num;
    public String dividend_num;
    public String brand_id;
    public String site_url;
    public int praise;
    public int is_praise;
    public String goods_desc;
    /**
     * Kept as a long, unlike the string time fields above.
     */
    public long endTime;
    public String brand_name;
    public String[] pictures;
    public int is_promote;//是否促销
    public int is_tiyan;
    public int shop_price;//商品销售价格

    public int promote_price;
    public int integral_price;
    public int is_reduction;
    public int dividend_price;
    public String cat_id;
    public String goods_id;
    /**
     * Keyed by string; sizes are looked up per entry through that entry's SKU array.
     */
    public Map<String, ColorEntry> color;
    public String[] IOS_activeStr;
    public String IOS_active_tag;
    public IOS_DESC IOS_DESC;
    public String IOS_url;


  public static class IOS_DESC {
      public String[] iosGoodsTh;
      public String[] iosGoodsTd;
      public String[] iosGoodsDescImg;
      public String[] iosGoodsInfoDesc;
    }


    public static class ColorEntry {
        public String[] img;
        public SKU[] sku;
        public String color_name;
    }

    public static class SKU {
        public String size;
        public String product_id;
        public String product_number;
    }
}
