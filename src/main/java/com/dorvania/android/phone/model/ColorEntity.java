/*
 * One colour option with its id, name and image, plus the SKU rows for that colour.
 */
package com.dorvania.android.phone.model;

import java.util.List;

public class ColorEntity {
    public List<SkuModel> sku;
    public int color_id;
    public String color_name;
    public String color_img;
}
