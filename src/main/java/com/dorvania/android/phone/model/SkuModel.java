/*
 * Holds one SKU's ids, image, price string, int stock count and property_value_str.
 */
package com.dorvania.android.phone.model;

public class SkuModel {
    public String sku_id;
    public String product_id;
    public String img;
    public String price;
    public int stock;
    public String property_value_str;
}
