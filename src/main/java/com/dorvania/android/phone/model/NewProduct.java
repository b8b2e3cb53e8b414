/*
 * A product listing row that can be written into a Parcel. No Parcel constructor appears here, so
 * rebuilding one goes through the NewProductCreator assigned to CREATOR, which must read the
 * values back in the order writeToParcel writes them. Most fields are strings; shop_price,
 * is_promote, promote_price and soldout are ints.
 */
package com.dorvania.android.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewProduct implements Parcelable {
    public String goods_id;

    public String goods_name;
    public String goods_name_style;
    public String cat_id;
    public String brand_id;
    public String brand_name;
    public String site_url;
    public String news;


    public String on_time_first;
    public String on_time;

    public int shop_price;
    public String market_price;

    public String is_new;

    public int soldout;
    public String praise;
    public String is_group_buy;
    public String group_price;
    public String group_start_date;
    public String group_end_date;

    public int is_promote;
    public int promote_price;
    public String promote_start_date;
    public String promote_end_date;

    public String is_dividend;
    public String dividend_price;
    public String dividend_start_time;
    public String dividend_end_time;

    public String is_hot;
    public String color_id;
    public String is_reduction;
    public String list_url;

    public String thumb_url;
    public String burl;
    public String url;

    public String goods_title;
    public String brand_title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_name_style);
        dest.writeString(this.cat_id);
        dest.writeString(this.brand_id);
        dest.writeString(this.brand_name);
        dest.writeString(this.site_url);
        dest.writeString(this.news);
        dest.writeString(this.on_time);
        dest.writeString(this.on_time_first);
        // An int slot: a reader must use readInt here, or every later value shifts.
        dest.writeInt(this.shop_price);
        dest.writeString(this.market_price);
        dest.writeString(this.is_new);
        dest.writeString(this.praise);
        dest.writeString(this.is_group_buy);
        dest.writeString(this.group_price);
        dest.writeString(this.group_start_date);
        dest.writeString(this.group_end_date);
        dest.writeInt(this.is_promote);
        dest.writeInt(this.promote_price);
        dest.writeString(this.promote_start_date);
        dest.writeString(this.promote_end_date);
        dest.writeString(this.is_dividend);
        dest.writeString(this.dividend_price);
        dest.writeString(this.dividend_start_time);
        dest.writeString(this.dividend_end_time);
        dest.writeString(this.is_hot);
        dest.writeString(this.list_url);
        dest.writeString(this.thumb_url);
        dest.writeString(this.burl);
        dest.writeString(this.url);
        // soldout is declared early but written here, after url, as an int.
        dest.writeInt(this.soldout);
        dest.writeString(this.color_id);
        dest.writeString(this.is_reduction);
        dest.writeString(this.goods_title);
        dest.writeString(this.brand_title);
    }

    public static final Parcelable.Creator<NewProduct> CREATOR = new NewProductCreator();
}
