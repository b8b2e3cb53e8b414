/*
 * Flat record for one grid item that combines activity, brand, category and goods fields. The
 * prices promote_price, shop_price and shop_price_org are ints, while dividend_price and the
 * dividend start and end times stay strings.
 */
package com.dorvania.android.phone.model;


public class SpecialGridItem {

    public String activity_id;
    public String brand_id;
    public String brand_name;
    public String cat_name;
    public int discount;
    public String dividend_end_time;
    public String dividend_price;
    public String dividend_start_time;
    public String goods_id;
    public String goods_name;
    public String id;
    public int is_promote;
    public String list_pic;
    public String praise;
    public int promote_price;
    public String seller_note;
    public int seller_number;
    public int shop_price;
    public int shop_price_org;
    public String site_url;
    public int soldout;
    public int type;
}
