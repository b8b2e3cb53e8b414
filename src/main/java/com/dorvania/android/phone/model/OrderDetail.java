/*
 * An order's full record: goods lines, status codes, contact and address parts, and fees. Every
 * scalar here is a String, including ids, statuses and money. Arithmetic or comparison needs
 * parsing first, and nothing here adds shipping_fee to total_fee.
 */
package com.dorvania.android.phone.model;

public class OrderDetail {
    public OrderGoods[] order_goods;
    public String user_id;
    public String order_id;
    public String order_sn;
    public String order_status;
    public String pay_status;
    public String shipping_status;
    public String city;
    public String mobile;
    public String zipcode;
    public String pay_id;
    public String shipping_sn;
    public String consignee;
    public String is_comment;
    public String total_fee;//商品总金额
    public String address;
    public String add_time;
    public String shipping_fee;//运费
    public String shipping_company;
    public String province;
    public String district;

    /**
     * Each goods line keeps its price and quantity as strings; a line total means parsing
     * goods_price and goods_number and multiplying them.
     */
    public static class OrderGoods {
        public String color_name;
        public String size;
        public String site_url;
        public String goods_price;
        public String goods_number;
        public String goods_name;
        public String brand_name;
        public String list_url;
        public String goods_id;
        public String color_id;
        public String product_id;
        public String brand_id;
    }
}
