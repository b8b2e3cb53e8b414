/*
 * Response wrapper that carries one product detail in data.
 */
package com.dorvania.android.phone.model;

public class GoodsDetailV4 extends BaseModel {
    public Goods data;
}
