package com.dorvania.android.phone.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A Serializable product row used in lists, cart lines and comment entry. It holds display fields,
 * stock counts, a colour and size pair, a brand, cart state and a comment draft. Price and count
 * texts are strings, while stock and product_stock_total are ints.
 */
public class GoodsListV4 implements Serializable {

    /**
     * 商品ID
     */
    public String goods_id;
    /**
     * 商品名称
     */
    public String goods_name;
    /**
     * 商品缩略图
     */
    public String thumbnail;
    public String goods_thumbnail;
    public String goods_number;
    /**
     * 商品价格
     */
    public String goods_price;
    public String product_id;
    public Category category;

    public int stock;
    public int product_stock_total;
    public Properties properties;

    //品牌
    public Brand brand;

    /**
     * isChecked here and checked below are separate booleans, both false by default, so setting
     * one leaves the other unchanged.
     */
    public boolean isChecked;

    public String market_price;

    public String short_name;

    //购物车
    public int cart_item_id;
    public boolean checked;

    public static class Properties {
        public String color;
        public String size;
    }


    //是否评价过
    public boolean is_comment;

    /**
     * Both start non-null, as empty text and an empty list, so a draft can be appended to without
     * a null check.
     */
    public String commentContent = "";
    public ArrayList<String> contentPic = new ArrayList<>();
    public ArrayList<Comments> comments;

    public static class Comments {
        public int comment_id;
        public String content;
        public long add_time;
        public String user_name;
    }

}
